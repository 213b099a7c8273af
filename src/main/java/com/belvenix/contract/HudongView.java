/*
 * Receives carousels, modulars and recommends as three separate HudongResponse.DataBean lists,
 * each with its own callback, plus one empty signal, for HudongPresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.HudongResponse;
import com.belvenix.presenter.PresenterView;

import java.util.List;

public interface HudongView extends PresenterView<HudongPresenter> {
    void showCarousels(List<HudongResponse.DataBean.CarouselsBean> datas);

    void showModulars(List<HudongResponse.DataBean.ModularsBean> datas);

    void showRecommends(List<HudongResponse.DataBean.RecommendsBean> datas);

    void showHudongEmpty();
}
