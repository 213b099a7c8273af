/*
 * Each hook forwards to the next level: onSuccess(String) parses into type and calls onParsed,
 * which calls onSuccess(T); logError calls onFailure and onFinish calls onFinished. Subclasses
 * override whichever level they need.
 */
package com.belvenix.callback;

import com.belvenix.util.JsonUtils;

/**
 * HttpClient 的回调，全部在主线程执行。顺序：onStart → onSuccess(原文) → onParsed（非 JSON 时为 null）
 * 或 logError（网络/HTTP 错误） → onFinish。
 */
public class JsonResponseHandler<T> {
    private Class<T> type;

    public JsonResponseHandler(Class<T> type) {
        this.type = type;
    }

    public void onStart() {
    }

    /**
     * Overriding this skips parsing entirely, as EmptyResponseHandler does.
     */
    public void onSuccess(String raw) {
        onParsed(JsonUtils.fromJson(raw, type));
    }

    public void onParsed(T result) {
        onSuccess(result);
    }

    public void logError(String message) {
        onFailure(message);
    }

    public void onProgress(long bytesWritten, long totalSize) {
    }

    public void onFinish() {
        onFinished();
    }

    /**
     * onSuccess(T) / onFailure / onFinished：onParsed、logError、onFinish 的另一组名字（VoteListFragment 用）。
     */
    public void onSuccess(T result) {
    }

    public void onFailure(String message) {
    }

    public void onFinished() {
    }
}
