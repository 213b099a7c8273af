// Stand-in for the Alipay SDK (not served by any registry here): payment is a host service, not rebuilt, so every payment answers unpaid (6001, cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    /**
     * Returns null: no pay URL is recognised, so the page loads it as an ordinary URL.
     */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        return null;
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel();
    }
}
