package com.belvenix.api;

import com.belvenix.util.JsonUtils;

/**
 * Every hook is empty except onSuccess and onFinish, which hand on to onResult and onComplete (the
 * names NewsListFragment2 overrides); subclasses override only the ones they need.
 */
public class ResponseCallback<T> {
    private Class<T> type;

    public ResponseCallback(Class<T> type) {
        this.type = type;
    }

    public void onStart() {

    }

    public void onSuccess(T res) {
        onResult(res);
    }

    public void onResult(T res) {
    }

    public void onError() {

    }

    public void onFinish() {
        onComplete();
    }

    public void onComplete() {
    }

    /**
     * Whatever JsonUtils returns for the text, including null, is passed straight to onSuccess.
     */
    public void onResponseText(String responseText) {
        T res = JsonUtils.fromJson(responseText, type);
        onSuccess(res);
    }

}
