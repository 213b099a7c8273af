/*
 * Holds a check-code result: DataBean carries src and uniqid strings, and InfoBean carries a
 * token.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class CheckCodeResponse extends BaseResponse {

    public DataBean data;
    public InfoBean info;

    public static class DataBean {

        public String src;
        public String uniqid;
    }

    public static class InfoBean {

        public String token;
    }
}
