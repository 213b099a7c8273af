/*
 * Holds a page of posts in data with paging in info. Unlike the info beans of MyFriendResponse and
 * MyLivePrizeResponse, InfoBean keeps count as a string, which must be parsed before any
 * arithmetic.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyUGCListResponse extends BaseResponse {

    public List<DataBean> data;
    public InfoBean info;

    public static class DataBean {
        public String tid;
        public String title;
        public String fid;
        public String dateline;
        public String nickname;
        public String username;
    }

    public static class InfoBean {
        public String count;
        public int page;
        public int perpage;
        public int num;
    }
}
