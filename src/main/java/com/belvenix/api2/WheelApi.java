/*
 * Loads wheel info and a wheel draw result for WheelStandardView. loadWheelInfo resets the view to
 * its empty state in onStart, then shows the parsed info or an error; loadWheelResult only
 * forwards the parsed draw.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.WheelInfoResponseStandard;
import com.belvenix.entity.WheelResultResponseStandard;
import com.belvenix.contract.WheelStandardView;
import com.belvenix.callback.JsonResponseHandler;

public class WheelApi {
    public void loadWheelInfo(final Context context, final WheelStandardView view) {
        ApiRequests.loadWheelInfoStandard(context, new JsonResponseHandler<WheelInfoResponseStandard>(WheelInfoResponseStandard.class) {

            @Override
            public void onStart() {
                super.onStart();
                // The empty state is shown before the reply arrives, so stale info is cleared
                // while loading.
                view.showStandardWheelEmpty();
            }

            @Override
            public void onParsed(WheelInfoResponseStandard result) {
                super.onParsed(result);
                view.showStandardWheelInfo(result);
            }

            @Override
            public void logError(String error) {
                super.logError(error);
                view.showStandardWheelError();
            }
        });
    }

    public void loadWheelResult(final Context context, final WheelStandardView view) {
        ApiRequests.drawWheelStandard(context, new JsonResponseHandler<WheelResultResponseStandard>(WheelResultResponseStandard.class) {
            @Override
            public void onParsed(WheelResultResponseStandard result) {
                super.onParsed(result);
                // There is no failure hook here, so an error gives the view no callback; a null
                // result is forwarded as is.
                view.showStandardWheelResult(result);
            }
        });
    }
}
