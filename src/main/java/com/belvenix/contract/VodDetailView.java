/*
 * Receives the detail DataBean, an AdResponse, and a plain BaseResponse for action results, each
 * through its own callback, bound to VodDetailPresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.AdResponse;
import com.belvenix.entity.VodDetailResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.presenter.PresenterView;

public interface VodDetailView extends PresenterView<VodDetailPresenter> {
    void showVodDetail(VodDetailResponse.DataBean dataBean);

    void showVodAd(AdResponse adResponse);

    void showVodActionResult(BaseResponse resp);
}
