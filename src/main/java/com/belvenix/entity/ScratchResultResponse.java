/*
 * Holds a single int draw in data, which reads 0 if unset.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 刮刮乐结果
 */
public class ScratchResultResponse extends BaseResponse{

    public ResultData data;

    public class ResultData{
        public int draw;
    }
}
