package com.belvenix.presenter;

/**
 * 由Presenter绑定并展示数据的View
 */
public interface PresenterView<UC> {
    /**
     * Display.
     *
     * @param presenterDatas the presenter datas
     */
    void display(UC presenterDatas);
}
