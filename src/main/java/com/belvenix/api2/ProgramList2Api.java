/*
 * Requests the programme guide for one channel at a given timestamp and shows it only when the
 * reply's done field equals "ok".
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.ProgramList2Response;
import com.belvenix.contract.ProgramList2View;
import com.belvenix.callback.JsonResponseHandler;

public class ProgramList2Api {
    public void loadProgramList2(Context context, String channel, long timestamp, final ProgramList2View view) {
        ApiRequests.loadEpg(context, channel, timestamp, new JsonResponseHandler<ProgramList2Response>(
                ProgramList2Response.class) {
            @Override
            public void onParsed(ProgramList2Response result) {
                super.onParsed(result);
                // Checks done, not status; any other reply, null included, leaves the view
                // untouched with no error shown.
                if (result != null && "ok".equals(result.done)) {
                    view.showProgramList2(result);
                }
            }
        });
    }
}
