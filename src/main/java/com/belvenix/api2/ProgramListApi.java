/*
 * Requests the programme list for one channel and passes it to the view only when its status is
 * "ok".
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.ProgramListResponse;
import com.belvenix.contract.ProgramListView;
import com.belvenix.callback.JsonResponseHandler;

public class ProgramListApi {
    public void loadProgramList(Context context, String channel, final ProgramListView view) {
        ApiRequests.loadProgramList(context, channel, new JsonResponseHandler<ProgramListResponse>(ProgramListResponse.class) {
            @Override
            public void onParsed(ProgramListResponse result) {
                super.onParsed(result);
                // Null or non-"ok" replies are dropped silently; the view gets no error or empty
                // callback.
                if (result != null && "ok".equals(result.status)) {
                    view.showProgramList(result);
                }
            }
        });
    }
}
