/*
 * Wraps one post in data. Here commentcount and likecount are strings, unlike the int counts in
 * MyShowListResponse.MyShowListData. Elements of images can be read only as Object.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyShowDetailResponse extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        public String tid;
        public String uid;
        public String fid;
        public String username;
        public String nickname;
        public String headerimg;
        public String subject;
        public String message;
        public String displayorder;
        public String dateline;
        public String commentcount;
        public String likecount;
        public String video;
        public String image;
        public List<?> images;
    }
}
