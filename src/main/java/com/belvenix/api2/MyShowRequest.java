/*
 * Loads the user's own shows and maps the handler's callbacks onto MyShowView: the empty state in
 * onStart, the parsed MyShowResponse in onParsed, showMyShowFailure in onFinish and
 * hideMyShowProgress in logError.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.MyShowResponse;
import com.belvenix.contract.MyShowView;
import com.belvenix.callback.JsonResponseHandler;

public class MyShowRequest {

    public void getMyShow(Context context, final MyShowView view) {
        ApiRequests.loadMyShows(context, new JsonResponseHandler<MyShowResponse>(MyShowResponse.class) {
            @Override
            public void onStart() {
                super.onStart();

                view.showMyShowEmptyState();
            }

            @Override
            public void onParsed(MyShowResponse response) {
                super.onParsed(response);

                // The response is passed without a null or status check.
                view.showMyShow(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                view.showMyShowFailure();
            }

            @Override
            public void logError(String error) {
                super.logError(error);

                view.hideMyShowProgress();
            }
        });
    }

}
