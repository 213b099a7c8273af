package com.belvenix.api;

import com.belvenix.util.JsonUtils;

/**
 * Every hook is empty; subclasses override only the ones they need.
 */
public class ResponseCallback<T> {
    private Class<T> type;

    public ResponseCallback(Class<T> type) {
        this.type = type;
    }

    public void onStart() {

    }

    public void onSuccess(T res) {

    }

    public void onError() {

    }

    public void onFinish() {

    }

    /**
     * Whatever JsonUtils returns for the text, including null, is passed straight to onSuccess.
     */
    public void onResponseText(String responseText) {
        T res = JsonUtils.fromJson(responseText, type);
        onSuccess(res);
    }

}
