// Stand-in for the Alipay SDK (not served by any registry here): the outcome of a pay started from a web page; payment is not rebuilt, so there is no return URL.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String returnUrl;

    public String getReturnUrl() {
        return returnUrl;
    }
}
