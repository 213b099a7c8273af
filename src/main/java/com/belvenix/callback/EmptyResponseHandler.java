/*
 * Callback that ignores the response body; the empty onSuccess skips parsing and onParsed.
 */
package com.belvenix.callback;

/**
 * 只要原文：onSuccess(String) 收到响应体文字，不做 JSON 解析。
 */
public class EmptyResponseHandler extends JsonResponseHandler<Object> {

    public EmptyResponseHandler() {
        super(Object.class);
    }

    @Override
    public void onSuccess(String body) {
    }
}
