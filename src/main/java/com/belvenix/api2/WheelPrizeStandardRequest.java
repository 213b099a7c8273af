/*
 * Loads the wheel prize standard in a single call with no paging. onParsed, logError and onFinish
 * pass the parsed response, the error state and the empty state to WheelPrizeStandardView in turn.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.MyWheelPrizeResponseStandard;
import com.belvenix.contract.WheelPrizeStandardView;
import com.belvenix.callback.JsonResponseHandler;

public class WheelPrizeStandardRequest {

    public void getMyWheelPrizeStandard(Context context, final WheelPrizeStandardView view) {
        ApiRequests.loadMyWheelPrizesStandard(context, new JsonResponseHandler<MyWheelPrizeResponseStandard>(MyWheelPrizeResponseStandard.class) {
            @Override
            public void onParsed(MyWheelPrizeResponseStandard response) {
                super.onParsed(response);

                // No null or status check is made before the view receives the response.
                view.showStandardPrizes(response);
            }

            @Override
            public void logError(String error) {
                super.logError(error);

                view.showStandardPrizeError();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                view.showStandardPrizeEmpty();
            }
        });
    }
}
