/*
 * Holds data as a plain string rather than an object.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class JoinActivityResponse extends BaseResponse {

    public String data;
}
