package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 大转盘抽奖结果
 */
public class WheelResultResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * 1-6 is the prize tier that was hit; any other value means no prize.
         */
        public int draw;
    }
}
