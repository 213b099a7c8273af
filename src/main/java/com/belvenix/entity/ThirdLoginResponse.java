/*
 * Maps a third-party login reply. Info holds the token and a string flag for whether a mobile
 * number must still be bound, and data holds the user's id and names.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 第三方登录成功，返回
 */
public class ThirdLoginResponse extends BaseResponse {

    public InfoBean info;
    public DataBean data;

    public static class InfoBean {

        public String needMobileBinding;
        public String token;
    }

    public static class DataBean {

        public int uid;
        public String username;
        public String mobile;
        public String nickname;
    }
}
