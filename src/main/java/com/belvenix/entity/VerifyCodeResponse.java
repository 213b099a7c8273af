/*
 * Maps a verification code reply whose code arrives encrypted in data.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.crypto.CipherUtils;

/**
 * 验证码
 */
public class VerifyCodeResponse extends BaseResponse {

    public String data;

    /**
     * Decrypts on each call without caching, and leaves the data field itself unchanged.
     */
    public String getDecryptData() {
        return CipherUtils.decrypt(data);
    }

}
