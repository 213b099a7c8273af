/*
 * Loads a live stream's details by rtmpId and an advert by position for a LiveVideoView. A reply
 * reaches the view only when its status is "ok". The stream also needs non-null data, while the
 * advert is shown whatever its data holds. Only onParsed is overridden, so a failed request makes
 * no view call.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.contract.LiveVideoView;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.LiveVideoResponse;

public class LiveVideoRequest {

    public void getLiveVideo(Context context, String rtmpId, LiveVideoView view) {
        ApiRequests.loadLiveDetail(context, rtmpId, new JsonResponseHandler<LiveVideoResponse>(LiveVideoResponse.class) {
            @Override
            public void onParsed(LiveVideoResponse response) {
                super.onParsed(response);
                if (response != null && "ok".equals(response.status) && response.data != null)
                    view.showLiveVideo(response);
            }
        });
    }

    public void getAdvert(Context context, String adPosition, LiveVideoView view) {
        ApiRequests.loadAdByPosition(context, adPosition, new JsonResponseHandler<AdResponse>(AdResponse.class) {
            @Override
            public void onParsed(AdResponse response) {
                super.onParsed(response);
                if (response != null && "ok".equals(response.status)) {
                    view.showLiveAd(response);
                }
            }
        });
    }
}
