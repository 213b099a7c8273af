/*
 * Loads the activity list for a JoinView and chooses between showing the result and showing the
 * empty state. A parsed reply counts as usable only with status "ok" and non-null data. Any other
 * reply, and any error passed to logError, shows the empty state. The raw text is handed to
 * AppUtils.logResponse with the application context.
 */
package com.belvenix.api2;

import android.app.Activity;

import com.belvenix.api.ApiRequests;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.contract.JoinView;
import com.belvenix.entity.JoinResponse;
import com.belvenix.util.AppUtils;

public class JoinInfoRequest {

    public void getJoinInfo(Activity activity, JoinView view) {
        if (activity == null) return;
        ApiRequests.loadActivityList(activity, new JsonResponseHandler<JoinResponse>(JoinResponse.class) {
            @Override
            public void onParsed(JoinResponse response) {
                super.onParsed(response);
                // Example: a reply with status "no", or with status "ok" but data null, goes to
                // showJoinEmpty. Only "ok" with data reaches showJoinResult.
                if (response == null || !"ok".equals(response.status) || response.data == null)
                    view.showJoinEmpty();
                else
                    view.showJoinResult(response);
            }

            @Override
            public void onSuccess(String text) {
                super.onSuccess(text);
                AppUtils.logResponse(AppUtils.getAppContext(), text);
            }

            @Override
            public void logError(String info) {
                super.logError(info);
                view.showJoinEmpty();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.showJoinError();
            }
        });
    }

}
