package com.belvenix.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付预下单参数
 */
public class WXPayResponse {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public int timestamp;
    /**
     * "package" is a Java keyword, so the JSON key is mapped onto packageX.
     */
    @SerializedName("package")
    public String packageX;
    public String sign;
}
