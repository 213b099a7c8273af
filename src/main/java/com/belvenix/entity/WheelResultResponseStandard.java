package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 大转盘抽奖结果（标准版）
 */
public class WheelResultResponseStandard extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * 1-3 is the first, second or third prize; any other value means no prize.
         */
        public int draw;
    }
}
