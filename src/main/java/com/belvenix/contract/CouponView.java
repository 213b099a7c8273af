/*
 * Receives a coupon detail, an error string or an exchange result; besides PresenterView it also
 * extends BasePresenter.AttachListener, so implementers carry that listener's members too.
 */
package com.belvenix.contract;

import com.belvenix.entity.CouponDetailsResponse;
import com.belvenix.entity.ExchangeCouponResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public interface CouponView extends PresenterView<CouponPresenter>, BasePresenter.AttachListener {
    void showCouponDetail(CouponDetailsResponse.DataBean data);

    void showCouponError(String error);

    void showExchangeResult(ExchangeCouponResponse.ExchangeCouponData data);
}
