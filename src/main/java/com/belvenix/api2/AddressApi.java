/*
 * Fetches the user's mailing addresses and routes the parsed reply to AddressView: an "ok" status
 * with data is shown, a "no" status raises a toast, and any other reply is only logged.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.AddressResponse;
import com.belvenix.contract.AddressView;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;

public class AddressApi {
    public void requestAddress(final Context context, final AddressView view) {
        if (context == null) {
            return;
        }
        ApiRequests.loadMailAddress(context, new JsonResponseHandler<AddressResponse>(AddressResponse.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                DebugLog.logInfo(AppUtils.getLogPrefix() + "获取收货地址：" + response);
            }

            @Override
            public void onParsed(AddressResponse result) {
                // A null result or a missing status falls to the else branch, which only logs; no
                // view method is called, so the view keeps whatever it showed before.
                if (result != null && result.status != null) {
                    if ("ok".equals(result.status)) {
                        if (result.data != null) {
                            view.showAddresses(result.data);
                        }
                    } else if ("no".equals(result.status)) {
                        // The toast text is the status value itself, not a message field from the
                        // reply.
                        ToastUtils.showToast(context, result.status);
                    }
                } else {
                    DebugLog.logInfo(AppUtils.getLogPrefix() + ",result：" + result);
                }
            }
        });
    }
}
