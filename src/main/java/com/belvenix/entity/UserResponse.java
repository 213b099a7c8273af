/*
 * Maps a user reply whose data holds the token, id, names, avatar, admin flag, sign-in state,
 * credits and unread count.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class UserResponse extends BaseResponse {

    public User data;

    public class User {
        public String token;
        public int uid;
        public String username;
        public String issign;//是否已签到
        public int isAdmin;
        public String avator;
        public String nickname;
        public int credits;// 积分数
        public int unreadMsgCount;// 未读消息数量
    }
}
