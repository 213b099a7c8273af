/*
 * Holds a feedback thread: one post with author details, content and image pairs, a list of
 * comments, and paging info reused from SysMSGResponse.ShopListPageInfo.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class FeedbackDetailResponse extends BaseResponse {

    public SysMSGResponse.ShopListPageInfo info;
    public FeedbackDetailPost post;
    public List<FeedbackDetailComment> comment;

    public static class FeedbackDetailPost {

        public String fid;
        public String tid;
        public String title;
        public String authorid;
        public String username;
        public String avatar;
        public String nickname;
        public String dateline;
        public String content;
        /**
         * Each image has an orig and a thumb string.
         */
        public List<FeedbackPicDetail> imgs;

        public static class FeedbackPicDetail {
            public String orig;
            public String thumb;
        }
    }

    /**
     * Comments carry an int isAdmin alongside the same author strings as the post.
     */
    public static class FeedbackDetailComment {

        public String avatar;
        public String nickname;
        public String dateline;
        public String title;
        public int isAdmin;
        public String authorid;
        public String username;
        public String content;
    }
}
