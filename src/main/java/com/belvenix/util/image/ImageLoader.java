/*
 * Exposes Glide's RequestManager to callers that build their own requests, and forwards load to
 * ImageLoader2.load, so both entry points share one loading path.
 */
package com.belvenix.util.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide入口：with 返回请求管理器供链式调用，load 与 ImageLoader2.load 相同。
 */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static void load(Activity activity, String url, ImageView imageView) {
        ImageLoader2.load(activity, url, imageView);
    }
}
