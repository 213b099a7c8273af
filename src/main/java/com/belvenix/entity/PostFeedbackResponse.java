/*
 * Carries the result as a single string in data, which stays null if unset.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class PostFeedbackResponse extends BaseResponse {

    public String data;

}
