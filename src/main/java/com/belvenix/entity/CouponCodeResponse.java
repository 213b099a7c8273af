/*
 * Holds a jwt_token string and an img string under data.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class CouponCodeResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public String jwt_token;
        public String img;
    }
}
