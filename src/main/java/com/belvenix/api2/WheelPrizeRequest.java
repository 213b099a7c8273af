/*
 * Loads one page of the user's wheel prizes and maps the handler's callbacks onto WheelPrizeView:
 * progress in onStart, the parsed response in onParsed, the error state in logError and the empty
 * state in onFinish.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.MyWheelPrizeResponse;
import com.belvenix.contract.WheelPrizeView;
import com.belvenix.callback.JsonResponseHandler;

public class WheelPrizeRequest {

    /**
     * page is forwarded unchanged, and the response reaches showWheelPrizes without a null or
     * status check.
     */
    public void getMyWheelPrize(final Context context, int page, final WheelPrizeView view) {
        ApiRequests.loadMyWheelPrizes(context, page, new JsonResponseHandler<MyWheelPrizeResponse>(MyWheelPrizeResponse.class) {
            @Override
            public void onStart() {
                super.onStart();

                view.showWheelPrizeProgress();
            }

            @Override
            public void onParsed(MyWheelPrizeResponse response) {
                super.onParsed(response);

                view.showWheelPrizes(response);
            }

            @Override
            public void logError(String error) {
                super.logError(error);

                view.showWheelPrizeError();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                view.showWheelPrizeEmpty();
            }
        });
    }
}
