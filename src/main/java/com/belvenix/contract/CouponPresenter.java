/*
 * Declares coupon detail, list-by-status and exchange requests.
 */
package com.belvenix.contract;

public interface CouponPresenter {
    void requestCouponDetail(String id);

    void requestCouponList(String status);

    void exchangeCoupon(String id, String name, String phone);
}
