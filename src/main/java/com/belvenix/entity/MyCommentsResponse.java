/*
 * Holds a list of comments, each with its author nested as UserBean and a replys list. The replys
 * element type is not fixed here, so readers must cast.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyCommentsResponse extends BaseResponse {

    public List<CommentsBean> comments;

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
        /**
         * Wildcard type: elements can be read only as Object, and nothing but null can be added.
         */
        public List<?> replys;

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
