/*
 * Loads one page of system announcements and forwards each outcome to SysMessageView: the parsed
 * reply, an error signal on failure, and showSysMessageEmpty once the request ends.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.SysMSGResponse;
import com.belvenix.contract.SysMessageView;
import com.belvenix.callback.JsonResponseHandler;

public class MessageApi {
    /**
     * A null context returns at once, so none of the three view methods is called.
     */
    public void loadSysMessages(Context context, int page, final SysMessageView view) {
        if (context == null) {
            return;
        }
        ApiRequests.loadAnnouncements(context, page, new JsonResponseHandler<SysMSGResponse>(SysMSGResponse.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }

            @Override
            public void onParsed(SysMSGResponse result) {
                super.onParsed(result);
                // The reply is passed unchecked, so a null result reaches the view as is.
                view.showSysMessages(result);
            }

            @Override
            public void logError(String error) {
                super.logError(error);
                view.showSysMessageError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish calls showSysMessageEmpty on every outcome, which ends the loading.
                view.showSysMessageEmpty();
            }
        });
    }
}
