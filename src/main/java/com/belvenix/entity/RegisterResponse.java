/*
 * Holds registration data. getDecryptUserInfo passes userinfo to CipherUtils.decrypt, and
 * getRegisterUserInfo parses that result with JsonUtils into uid, username and password. Each call
 * decrypts and parses again, since nothing is stored.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.crypto.CipherUtils;

public class RegisterResponse extends BaseResponse{
    public RegisterData data;
    public class RegisterData{
        public String userinfo;

        public String getDecryptUserInfo() {
            return CipherUtils.decrypt(userinfo);
        }

        public RegisterUserInfo getRegisterUserInfo() {
            return JsonUtils.fromJson(getDecryptUserInfo(), RegisterUserInfo.class);
        }

        public class RegisterUserInfo {
            public int uid;
            public String username;
            public String password;
        }

    }
}
