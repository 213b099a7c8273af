/*
 * Holds an int commentid and a user. UserEntity has the same eight fields as the UserBean classes
 * in the comment responses.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 发送评论
 */
public class SendCommentResponse extends BaseResponse{

    public int commentid;

    public static class UserEntity{

        public int uid;
        public String username;
        public String nickname;
        public String avator;
        public String issign;
        public String credits;
        public String unreadMsgCount;
        public int isAdmin;
    }

    public UserEntity user;

}
