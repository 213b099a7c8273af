/*
 * Holds a list of user entries for adding friends, each with name, id, avatar and two int flags,
 * is_friend and isSendAddFriendRequest.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class AddFriendsResponse extends BaseResponse {
    public List<Friend> data;

    public static class Friend {

        public String nickname;
        public String username;
        public String fuid;
        public String avatar;
        public int is_friend;
        public int isSendAddFriendRequest;
    }
}
