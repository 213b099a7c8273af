/*
 * Holds a list of replies, each nesting its parent comment and that comment's author. It matches
 * MyCommentListResponse field for field, except that isRead here is an int.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyMsgResponse extends BaseResponse {

    public List<ReplysBean> replys;

    public static class ReplysBean {

        public int id;
        public String content;
        public String date;
        public String addj;
        public int newsId;
        public CommentsBean comments;
        /**
         * An int rather than a boolean, so code shared with MyCommentListResponse.ReplysBean
         * cannot treat the two isRead fields alike; an unset value reads 0.
         */
        public int isRead;

        public static class CommentsBean {
            public int id;
            public int newsId;
            public String Title;
            public String content;
            public int agreenum;
            public int replynum;
            public String date;
            public String link_content;
            public String addj;
            public String address;

            public UserBean user;

            public static class UserBean {
                public int uid;
                public String username;
                public String nickname;
                public String avator;
                public String issign;
                public String credits;
                public String unreadMsgCount;
                public int isAdmin;
            }
        }
    }
}
