/*
 * Holds a page of coupons with their own status and message fields, int paging counters and
 * per-coupon strings for stock, credit, coordinates and category id.
 */
package com.belvenix.entity;

import java.util.List;

public class CouponListResponse {

    public InfoEntity info;
    public String message;
    public String status;
    public List<DataEntity> data;


    public class DataEntity {

        public String isok;
        public String original_count;
        public String name;
        public String longitude;
        public String stock;
        public String id;
        public String imgurl;
        public String latitude;
        public String credit;
        /**
         * cid matches the cid strings of CouponHeaderResponse categories by type and name.
         */
        public String cid;
    }

    public class InfoEntity {

        public int num;
        public int perpage;
        public int page;
        public int count;
    }
}
