/*
 * Holds a has_count string returned after an exchange.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class ExchangeCouponResponse extends BaseResponse {

    public ExchangeCouponData data;

    public class ExchangeCouponData {
        public String has_count;
    }
}
