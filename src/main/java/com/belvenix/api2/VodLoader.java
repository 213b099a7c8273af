/*
 * Loads the video category list, showing a cached copy first when loadVodWithFallback is used. The
 * cache callback's onFinish starts fetchVodList, so the network request always follows the cache
 * read. A valid network answer replaces the view's data and is written back as JSON to preferences
 * for the next load.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.api.CacheLoader;
import com.belvenix.api.ResponseCallback;
import com.belvenix.entity.VodResponse;
import com.belvenix.contract.VodView;
import com.belvenix.util.PrefsHelper;
import com.belvenix.callback.JsonResponseHandler;
import com.google.gson.Gson;

public class VodLoader {

    public void fetchVodList(final Context context, final VodView view) {
        ApiRequests.loadVodCategories(context, new JsonResponseHandler<VodResponse>(VodResponse.class) {
           @Override
            public void onStart() {
                super.onStart();
                view.requestStart();
            }

            @Override
            public void onParsed(VodResponse vodResponse) {
                super.onParsed(vodResponse);
                if (vodResponse==null || vodResponse.data==null || !"ok".equals(vodResponse.status)){
                    return;
                }else {
                    view.showVod(vodResponse);
                    // The response is serialised with Gson only after it passed the checks above,
                    // so only "ok" responses with data are cached.
                    saveVodCache(context,new Gson().toJson(vodResponse));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Called after every network request, even one that showed data, so the view
                // decides whether the list is really empty.
                view.showVodEmpty();
            }

            /**
             * 发生错误处理
             */
            @Override
            public void logError(String content) {
                super.logError(content);
                // Network errors reach requestFailure, and data already shown from the cache stays
                // on screen.
                view.requestFailure();
            }
        });
    }

    public void loadVodWithFallback(final Context context, final VodView view) {
        if (context == null) {
            return;
        }
        // Load cache first.

        CacheLoader.load(context, "", new ResponseCallback<VodResponse>(VodResponse.class){
            @Override
            public void onSuccess(VodResponse vodResponse) {
                super.onSuccess(vodResponse);
                // Cached data is shown only when it passes the same checks as a network response.
                if (vodResponse == null || vodResponse.data==null || !"ok".equals(vodResponse.status)) {
                    return;
                }
                view.showVod(vodResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                fetchVodList(context, view);
            }
        });
    }

    private void saveVodCache(Context context, String json) {
        PrefsHelper.putString(context, "com.belvenix.weinan.PRE", "", json);
    }
}
