/*
 * Loads news channel categories in two stages: the locally cached JSON is shown first, then the
 * server list is merged with it, saved back and shown again. The cache result is held in
 * cachedResponse, and the server fetch is started from the cache loader's onFinish so the merge
 * sees what the cache step stored. The view receives only required or default categories, with a
 * flag telling whether the list came from the cache.
 */
package com.belvenix.api2;

import android.app.Activity;
import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.api.CacheLoader;
import com.belvenix.api.ResponseCallback;
import com.belvenix.entity.NewsCategoryResponse;
import com.belvenix.contract.NewsCategoryView;
import com.belvenix.util.DebugLog;
import com.belvenix.util.PrefsHelper;
import com.belvenix.callback.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsCategoryApi {
    /**
     * Last result read from the cache; mergeWithCache edits its data list in place, so after a
     * merge this field holds the merged list too.
     */
    private NewsCategoryResponse cachedResponse;

    public void loadNewsCategories(final Activity activity, final NewsCategoryView view) {
        if (activity == null) {
            return;
        }
        CacheLoader.loadFromCache(activity, "cache_news_category", new ResponseCallback<NewsCategoryResponse>(NewsCategoryResponse.class) {

            @Override
            public void onSuccess(NewsCategoryResponse result) {
                super.onSuccess(result);
                cachedResponse = result;
                if (result != null && result.status != null) {
                    if (result.data != null) {
                        DebugLog.logInfo("新闻分类缓存：----------> " + new Gson().toJson(result));
                        view.showNewsCategories(selectRequired(result.data), true);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Starts the server fetch once the cache step ends, whether or not it found data;
                // forceRefresh is false, so a reply equal to the cache is not shown again.
                fetchNewsCategories(activity, false, view);
            }
        });
    }

    public void fetchNewsCategories(final Activity activity, final boolean forceRefresh, final NewsCategoryView view) {
        if (activity == null) {
            return;
        }
        ApiRequests.loadNewsCategories(activity, new JsonResponseHandler<NewsCategoryResponse>(NewsCategoryResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                view.showNewsCategoryProgress(true);
            }

            @Override
            public void onParsed(NewsCategoryResponse response) {
                super.onParsed(response);
                if (response != null && response.status != null) {
                    if (response.data != null && response.data.size() > 0) {
                        // The list is rebuilt when a refresh is forced, when nothing was cached,
                        // or when the reply differs from the cache; an empty or missing data list
                        // skips all of this.
                        if (forceRefresh || cachedResponse == null || !cachedResponse.equals(response)) {
                            List<NewsCategoryResponse.NewsCategoryData> list = new ArrayList<>();
                            if (cachedResponse == null) {
                                list.addAll(response.data);
                                DebugLog.logInfo("新闻分类缓存为空！！！使用线上数据");
                            } else {
                                list = mergeWithCache(response);
                                DebugLog.logInfo("新闻分类缓存和线上数据合并");
                            }
                            NewsCategoryResponse save = new NewsCategoryResponse();
                            save.status = "ok";
                            save.data = list;
                            String json = new Gson().toJson(save);
                            saveCache(activity, json);
                            DebugLog.logInfo("执行--> 新闻频道缓存到本地:" + json);
                            view.showNewsCategories(selectRequired(list), false);
                        }
                    }
                    DebugLog.logInfo("新闻分类在线：----------> " + new Gson().toJson(response));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.showNewsCategoryProgress(false);
            }
        });
    }

    /**
     * Makes the cached list match the server's: drops cached categories whose catid the server no
     * longer sends, copies isrequired, catname, channel_type and url onto kept ones, inserts new
     * ones at their server index or at the end, then sorts by isrequired, highest first. Example:
     * cache [A,B,C] and server [B,D]; the first pass leaves [B], the second inserts D at index 1,
     * giving [B,D].
     */
    private List<NewsCategoryResponse.NewsCategoryData> mergeWithCache(NewsCategoryResponse onlineResult) {
        if (onlineResult == null || onlineResult.data == null) {
            return cachedResponse.data;
        }
        List<NewsCategoryResponse.NewsCategoryData> result = null;
        if (cachedResponse != null && cachedResponse.data != null) {
            //清除不存在的分类
            boolean updateNecessary;
            result = cachedResponse.data;
            for (int i = 0; i < result.size(); i++) {
                updateNecessary = true;
                for (int j = 0; j < onlineResult.data.size(); j++) {
                    if (result.get(i).catid.equals(onlineResult.data.get(j).catid)) {
                        updateNecessary = false;
                        //更新缓存中的信息
                        result.get(i).isrequired = onlineResult.data.get(j).isrequired;
                        result.get(i).catname = onlineResult.data.get(j).catname;
                        result.get(i).channel_type = onlineResult.data.get(j).channel_type;
                        result.get(i).url = onlineResult.data.get(j).url;
                        break;
                    }
                }
                if (updateNecessary) {
                    // Stepping i back after the removal stops the next element, which has shifted
                    // into slot i, from being skipped.
                    result.remove(i);
                    i--;
                }
            }
            //添加缺失的分类
            for (int i = 0; i < onlineResult.data.size(); i++) {
                updateNecessary = true;
                for (int j = 0; j < result.size(); j++) {
                    if (onlineResult.data.get(i).catid.equals(result.get(j).catid)) {
                        updateNecessary = false;
                        break;
                    }
                }
                if (updateNecessary) {
                    // An index past the end falls back to appending, since List.add rejects
                    // positions beyond the size.
                    int position = i < result.size() ? i : result.size();
                    result.add(position, onlineResult.data.get(i));
                }
            }
            // Collections.sort is stable, so items with equal isrequired keep the order built
            // above.
            Collections.sort(result, (o1, o2) -> compareByRequired(o1, o2));
        }
        return result;
    }

    private static int compareByRequired(NewsCategoryResponse.NewsCategoryData o1, NewsCategoryResponse.NewsCategoryData o2) {
        // Subtracting o1 from o2 puts the larger isrequired first, e.g. 1 before 0.
        return o2.isrequired - o1.isrequired;
    }

    private List<NewsCategoryResponse.NewsCategoryData> selectRequired(List<NewsCategoryResponse.NewsCategoryData> upToDateData) {
        List<NewsCategoryResponse.NewsCategoryData> result = new ArrayList<>();
        for (NewsCategoryResponse.NewsCategoryData item : upToDateData) {
            // Bitwise OR of the two flags; with 0/1 values an item is kept if either is 1, e.g.
            // isdefault 0 and isrequired 1 gives 1.
            if ((item.isdefault | item.isrequired) == 1) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Writes under the same key name that loadNewsCategories passes to CacheLoader.
     */
    public static void saveCache(Context context, String cache) {
        PrefsHelper.putString(context, "com.belvenix.weinan.PRE", "cache_news_category", cache);
    }
}
