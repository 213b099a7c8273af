/*
 * Carries the reply to a shake for points: the user id, the running total and the amount just
 * added.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 摇动手机获得的积分
 */
public class ShakeScoreRespone extends BaseResponse {

    public String uid;
    public int total_score;
    public int add_score;

}
