/*
 * Holds a page of post summaries with paging in SysMSGResponse.ShopListPageInfo. Each summary has
 * the fields of MyShowDetailResponse.DataBean except images. Here commentcount and likecount are
 * ints, so unset counts read 0 rather than null.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyShowListResponse extends BaseResponse {

    public List<MyShowListData> data;
    public SysMSGResponse.ShopListPageInfo info;

    public static class MyShowListData {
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
        public String video;
        public String image;
        public int commentcount;
        public int likecount;
    }

}
