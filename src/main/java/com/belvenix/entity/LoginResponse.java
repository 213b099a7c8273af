/*
 * Holds a login result: token and flags in info, user fields in data, plus top-level access_token
 * and API_Token strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class LoginResponse extends BaseResponse {
    public InfoBean info;

    public DataEntity data;

    public String access_token;
    public String API_Token;

    /**
     * initPassword and needCaptcha are Strings, not booleans.
     */
    public static class InfoBean {
        public String token;
        public String initPassword;
        public String needCaptcha;
    }

    public static class DataEntity {

        public String mobile;
        public String nickname;
        public String uid;
        public String username;
    }
}
