/*
 * Holds a single float credit_ratio under data.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class GameCoinSettingResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public float credit_ratio;
    }

}
