/*
 * Holds one coupon's details; every field, including price, credit and the coordinates, is a
 * String that callers must parse.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class CouponDetailsResponse extends BaseResponse {

    public DataBean data;

    public class DataBean {

        public String description;
        public String price;
        public String stop_time;
        public String has_count;
        public String name;
        public String end_time;
        public String longitude;
        public String id;
        public String moreurl;
        public String credit;
        public String imgurl;
        public String latitude;
    }
}
