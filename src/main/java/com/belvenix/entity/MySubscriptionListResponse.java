/*
 * Holds a list of subscription entries plus a top-level state string.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MySubscriptionListResponse extends BaseResponse{

    public List<SubscriptionBean> data;

    public static class SubscriptionBean{
        public String id;
        public String name;
        public String logo;
        public String describe;
        public String link;
        public String admin;
        /**
         * An entry built through its constructor starts at 1, so an unset status reads 1, not 0.
         */
        public int status = 1;
    }

    public String state;
}
