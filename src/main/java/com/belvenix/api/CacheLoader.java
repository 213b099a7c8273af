/*
 * Reads a JSON string stored in preferences under a key and replays it through a ResponseCallback,
 * as if it had come from the network. loadCache and loadFromCache both call load.
 */
package com.belvenix.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvenix.util.PrefsHelper;

/**
 * 读本地缓存（"com.belvenix.weinan.PRE" 中 key 对应的 JSON，由调用方在网络成功后写入）。
 * 顺序：onStart → onSuccess(解析结果) 或 onError（无缓存） → onFinish；调用方在 onFinish 里再去请求网络。
 * 回调和网络回调一样在之后的主线程消息里执行：Presenter 在 initViews 之前 attach 时，界面已建好才收到缓存。
 */
public class CacheLoader {

    public static <T> void load(Context context, String key, ResponseCallback<T> callback) {
        // The preference is read at once on the calling thread; only the callbacks are posted to
        // the main looper.
        String json = PrefsHelper.getString2(context, "com.belvenix.weinan.PRE", key);
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onStart();
            // With nothing stored, onError is called instead of parsing, and onFinish still runs
            // afterwards.
            if (json.isEmpty()) {
                callback.onError();
            } else {
                callback.onResponseText(json);
            }
            callback.onFinish();
        });
    }

    public static <T> void loadCache(Context context, String key, ResponseCallback<T> callback) {
        load(context, key, callback);
    }

    public static <T> void loadFromCache(Context context, String key, ResponseCallback<T> callback) {
        load(context, key, callback);
    }
}
