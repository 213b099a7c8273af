/*
 * Maps a reply that carries a share code and a number alongside the base response fields.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class ShareCodeResponse extends BaseResponse {

    public int number;
    public String code;
}
