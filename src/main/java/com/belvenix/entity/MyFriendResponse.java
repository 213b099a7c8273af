/*
 * Holds one page of friends in data with page, count, perpage and num in info; messagenum is the
 * only numeric friend field, while the ids and dateline are strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyFriendResponse extends BaseResponse {

    public InfoBean info;

    public List<Friend> data;

    public static class InfoBean {

        public int page;
        public int count;
        public int perpage;
        public int num;
    }

    public static class Friend {
        public String fuid;
        public String fusername;
        public String dateline;
        public String nickname;
        public String avatar;
        public int messagenum;
    }
}
