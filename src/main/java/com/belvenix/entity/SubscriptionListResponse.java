/*
 * Maps the subscription list: a state string beside the base response fields, and one entry per
 * column with its id, name, logo, admin, status, description and link.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 订阅列表数据
 */
public class SubscriptionListResponse extends BaseResponse {

    public String state;
    public List<SubscriptionBean> data;

    public static class SubscriptionBean {

        public String id;
        public String name;
        public String logo;
        public String admin;
        public int status;
        public String describe;
        public String link;
    }
}
