/*
 * Holds a list of coupon categories, each with name, cid and logo.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class CouponHeaderResponse extends BaseResponse {

    public List<DataEntity> data;

    public class DataEntity {

        public String category_name;
        public String cid;
        public String category_logo;
    }
}
