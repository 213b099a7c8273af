/*
 * Adds chainable image loading to the library's view holder, which the adapters above use as their
 * holder type. Each loadImage finds the view by id, casts it to ImageView and passes the URL to
 * ImageLoader2. The context is either a fragment or an activity, with or without a placeholder
 * resource. Every overload returns this, so calls chain after setText.
 */
package com.belvenix.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.util.image.ImageLoader2;

public class QuickAdapterHelper extends BaseViewHolder {
    public QuickAdapterHelper(View view) {
        super(view);
    }

    public QuickAdapterHelper loadImage(Fragment fragment, int viewId, String url) {
        ImageLoader2.load(fragment, url, this.<ImageView>getView(viewId));
        return this;
    }

    public QuickAdapterHelper loadImage(Activity activity, int viewId, String url) {
        ImageLoader2.load(activity, url, this.<ImageView>getView(viewId));
        return this;
    }

    public QuickAdapterHelper loadImage(Fragment fragment, int viewId, String url, int placeholderResId) {
        ImageLoader2.load(fragment, url, this.<ImageView>getView(viewId), placeholderResId);
        return this;
    }

    public QuickAdapterHelper loadImage(Activity activity, int viewId, String url, int placeholderResId) {
        ImageLoader2.load(activity, url, this.<ImageView>getView(viewId), placeholderResId);
        return this;
    }
}
