/*
 * Fills a LiveDataView with the live recommend, TV, radio and VR lists, cache first. loadLiveData
 * reads the "live_list" entry through CacheLoader, and its onFinish calls fetchLiveData for a
 * fresh copy. A fresh reply with status "ok" and data is shown, then saved as JSON under the same
 * "live_list" key for the next loadLiveData to read. All four lists are passed to the view without
 * any null or empty check on the lists themselves.
 */
package com.belvenix.api2;

import android.app.Activity;
import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.api.CacheLoader;
import com.belvenix.api.ResponseCallback;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.contract.LiveDataView;
import com.belvenix.entity.LiveDataResponse;
import com.belvenix.util.PrefsHelper;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

public class LiveDataRequest {

    public void loadLiveData(final Activity activity, final LiveDataView view) {
        if (activity == null) return;
        CacheLoader.load(activity, "live_list", new ResponseCallback<LiveDataResponse>(LiveDataResponse.class) {
            @Override
            public void onSuccess(LiveDataResponse response) {
                super.onSuccess(response);
                // The status must equal "ok" exactly (case-sensitive) and data must be non-null.
                // Each of the four lists is then handed over even if it is null.
                if (response != null && "ok".equals(response.status) && response.data != null) {
                    view.showRecommendData(response.data.recom);
                    view.showTvData(response.data.tv);
                    view.showRadioData(response.data.radio);
                    view.showVRData(response.data.vr);
                }
            }

            @Override
            public void onResponseText(String text) {
                super.onResponseText(text);
                // The raw cached text is pretty-printed as JSON through the Logger library.
                Logger.json(text);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The network fetch follows the cache callback, so the view can be filled twice:
                // once from the cache and once from the server.
                fetchLiveData(activity, view);
            }
        });
    }

    public void fetchLiveData(final Activity activity, final LiveDataView view) {
        if (activity == null) return;
        ApiRequests.loadLiveList(activity, new JsonResponseHandler<LiveDataResponse>(LiveDataResponse.class) {
            @Override
            public void onParsed(LiveDataResponse response) {
                super.onParsed(response);
                if (response != null && "ok".equals(response.status) && response.data != null) {
                    view.showRecommendData(response.data.recom);
                    view.showTvData(response.data.tv);
                    view.showRadioData(response.data.radio);
                    view.showVRData(response.data.vr);
                    // Saved after the view update. The key "live_list" in saveLiveDataCache must
                    // stay equal to the one loadLiveData reads.
                    saveLiveDataCache(activity, new Gson().toJson(response));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.showLiveDataEmpty();
            }
        });
    }

    private void saveLiveDataCache(Context context, String data) {
        PrefsHelper.putString(context, "com.belvenix.weinan.PRE", "live_list", data);
    }
}
