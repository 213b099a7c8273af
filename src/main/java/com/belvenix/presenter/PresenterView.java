package com.belvenix.presenter;

/**
 * 由Presenter绑定并展示数据的View
 */
public interface PresenterView<UC> {
    /**
     * Display. Each view takes the data under one of the names below; display hands it to all of
     * them, and only the one the view overrides keeps it.
     *
     * @param presenterDatas the presenter datas
     */
    default void display(UC presenterDatas) {
        attachPresenter(presenterDatas);
        bindPresenter(presenterDatas);
        setPresenter(presenterDatas);
        setViewHost(presenterDatas);
        setInteractor(presenterDatas);
        setLoginCallback(presenterDatas);
        setFeedbackPresenter(presenterDatas);
        setUploadPresenter(presenterDatas);
        setBindPhonePresenter(presenterDatas);
        setVodSearchPresenter(presenterDatas);
    }

    default void attachPresenter(UC presenterDatas) {}

    default void bindPresenter(UC presenterDatas) {}

    default void setPresenter(UC presenterDatas) {}

    default void setViewHost(UC presenterDatas) {}

    default void setInteractor(UC presenterDatas) {}

    default void setLoginCallback(UC presenterDatas) {}

    default void setFeedbackPresenter(UC presenterDatas) {}

    default void setUploadPresenter(UC presenterDatas) {}

    default void setBindPhonePresenter(UC presenterDatas) {}

    default void setVodSearchPresenter(UC presenterDatas) {}
}
