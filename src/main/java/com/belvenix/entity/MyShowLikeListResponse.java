/*
 * Holds a page of user entries with paging in SysMSGResponse.ShopListPageInfo; is_friend is a
 * string, so testing it means comparing text, not reading a boolean.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyShowLikeListResponse extends BaseResponse {

    public List<MyShowLikeListData> data;
    public SysMSGResponse.ShopListPageInfo info;


    public static class MyShowLikeListData {
        public String uid;
        public String username;
        public String nickname;
        public String dateline;
        public String headerimg;
        public String is_friend;
    }
}
