/*
 * Public-field model wrapping one DataEntity; fid is numeric while tid is kept as a string.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 投票详情，html 为页面内容，fid 和 tid 用于回帖
 */
public class VoteDetailResponse extends BaseResponse {

    public DataEntity data;

    public static class DataEntity {

        public int fid;
        public String tid;
        public String html;
    }
}
