/*
 * Holds a page of comments whose paging shape is shared with SysMSGResponse.ShopListPageInfo. Each
 * comment keeps its replies as a list of the same type, forming a tree; walk it recursively and
 * stop where reply is null or empty.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyShowCommentListResponse extends BaseResponse {

    public List<MyShowCommentListData> data;
    public SysMSGResponse.ShopListPageInfo info;

    public static class MyShowCommentListData {
        public String pid;
        public String parentid;
        public String uid;
        public String replyTo;
        public String message;
        public String nickname;
        public String username;
        public String dateline;
        public String headerimg;
        public List<MyShowCommentListData> reply;
        public int isAdmin;
    }
}
