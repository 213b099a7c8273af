/*
 * Maps a sign-in reply whose nested data gives the credits total and the credits just added.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class SignResponse extends BaseResponse {

    public SignData data;

    public class SignData {

        public int total_credits;
        public int add_credits;
    }
}
