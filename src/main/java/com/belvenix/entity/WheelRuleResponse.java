/*
 * Response shell with a data object holding the wheel activity's rules text.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 大转盘活动规则
 */
public class WheelRuleResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public String rules;
    }
}
