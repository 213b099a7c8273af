/*
 * Reads the wheel's configuration and requests a draw through ApiRequests, sending each parsed
 * response unchanged to WheelView2. Only getWheelInfo manages view states, setting the empty state
 * in onStart and the error state in logError.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.WheelInfoResponse;
import com.belvenix.entity.WheelResultResponse;
import com.belvenix.contract.WheelView2;
import com.belvenix.callback.JsonResponseHandler;

public class WheelRequest {

    public void getWheelInfo(Context context, final WheelView2 view) {
        ApiRequests.loadWheelInfo(context, new JsonResponseHandler<WheelInfoResponse>(WheelInfoResponse.class) {
            @Override
            public void onStart() {
                super.onStart();

                view.showWheelEmpty();
            }

            @Override
            public void onParsed(WheelInfoResponse response) {
                super.onParsed(response);

                view.showWheelInfo(response);
            }

            @Override
            public void logError(String error) {
                super.logError(error);

                view.showWheelError();
            }

        });
    }

    /**
     * The draw result goes to showWheelResult with no start, error or finish handling, so a failed
     * draw gets no view callback from this method.
     */
    public void getWheelResult(Context context, final WheelView2 view) {
        ApiRequests.drawWheel(context, new JsonResponseHandler<WheelResultResponse>(WheelResultResponse.class) {
            @Override
            public void onParsed(WheelResultResponse response) {
                super.onParsed(response);

                view.showWheelResult(response);
            }
        });
    }

}
