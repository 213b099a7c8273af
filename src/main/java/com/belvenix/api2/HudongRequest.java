/*
 * Shows the interaction home screen cache-first. loadHudong reads the cached HudongResponse stored
 * under cacheKey and fills the view, then its onFinish starts fetchHudong for fresh data. A fresh
 * reply with status "ok" and non-null data is written back as JSON under the same preference key
 * and then shown, so the next loadHudong starts from it. Each of the three sections (carousels,
 * recommends, modulars) is shown only when its list is non-empty, so an empty list leaves whatever
 * the view already displays.
 */
package com.belvenix.api2;

import android.content.Context;
import android.util.Log;

import com.belvenix.api.ApiRequests;
import com.belvenix.api.CacheLoader;
import com.belvenix.api.ResponseCallback;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.contract.HudongView;
import com.belvenix.entity.HudongResponse;
import com.belvenix.util.PrefsHelper;
import com.google.gson.Gson;

public class HudongRequest {
    private static final String TAG = "h";
    private final String cacheKey = "cahce_hudong";
    private final String cacheTagKey = "cahce_hudong_tag";

    public void loadHudong(final Context context, final HudongView view){
        if(context == null) return;
        // The network fetch is chained from this callback's onFinish, so the fresh request runs
        // only after the cached data has been handled.
        CacheLoader.load(context, cacheKey, new ResponseCallback<HudongResponse>(HudongResponse.class) {
            @Override
            public void onSuccess(HudongResponse response) {
                super.onSuccess(response);
                if (response != null && "ok".equals(response.status)) {
                    if (response.data != null) {
                        // Example: a cached reply with 3 carousels, 0 recommends and null modulars
                        // calls only showCarousels and leaves the other two sections untouched.
                        if (response.data.carousels != null && response.data.carousels.size() > 0)
                            view.showCarousels(response.data.carousels);
                        if (response.data.recommends != null && response.data.recommends.size() > 0)
                            view.showRecommends(response.data.recommends);
                        if (response.data.modulars != null && response.data.modulars.size() > 0)
                            view.showModulars(response.data.modulars);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                fetchHudong(context, view);
            }
        });
    }

    public void fetchHudong(final Context context, final HudongView view){
        if(context == null) return;
        ApiRequests.loadInteractHome(context, new JsonResponseHandler<HudongResponse>(HudongResponse.class) {
            @Override
            public void onParsed(HudongResponse response) {
                super.onParsed(response);
                if (response != null && "ok".equals(response.status) && response.data != null) {
                    // The cache is written before the view is updated. It uses the same key that
                    // loadHudong reads, so the next load shows this reply first.
                    saveHudongCache(context, new Gson().toJson(response));
                    if (response.data.carousels != null && response.data.carousels.size() > 0)
                        view.showCarousels(response.data.carousels);
                    if (response.data.recommends != null && response.data.recommends.size() > 0)
                        view.showRecommends(response.data.recommends);
                    if (response.data.modulars != null && response.data.modulars.size() > 0)
                        view.showModulars(response.data.modulars);
                }
            }

            @Override
            public void onSuccess(String text) {
                super.onSuccess(text);
                Log.d(TAG, "onSuccess: " + text);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.showHudongEmpty();
            }
        });
    }

    /**
     * Writes to the "com.belvenix.weinan.PRE" preferences under cacheKey, the same key passed to
     * CacheLoader.load in loadHudong.
     */
    private void saveHudongCache(Context context, String data) {
        PrefsHelper.putString(context, "com.belvenix.weinan.PRE", cacheKey, data);
    }
}
