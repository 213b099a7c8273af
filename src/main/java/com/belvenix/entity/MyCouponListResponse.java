/*
 * Holds a page of coupons in data with paging numbers in info; every coupon field, including
 * status and end_time, is kept as a string.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyCouponListResponse extends BaseResponse {

    public List<MyCouponData> data;
    public MyCouponListInfo info;

    public class MyCouponData{
        public String name;
        public String imgurl;
        public String code;
        public String codeurl;
        public String status;
        public String end_time;
    }

    public class MyCouponListInfo{
        public int count;
        public int page;
        public int perpage;
        public int num;
    }
}
