/*
 * Loads URLs or files into ImageViews with Glide. Every overload, including the loadImage, display
 * and displayImage aliases, ends in into, which adds an optional placeholder and starts the
 * request. The first argument sets the Glide lifecycle scope: a Fragment or Activity pauses and
 * clears its requests along with it, and the Context overload uses the scope Glide chooses for
 * that context.
 */
package com.belvenix.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide图片加载。传入Fragment或Activity时请求跟随其生命周期；int参数为占位图资源id。
 */
public class ImageLoader2 {

    public static void load(Fragment fragment, String url, ImageView imageView) {
        into(Glide.with(fragment).load(url), imageView, 0);
    }

    public static void load(Fragment fragment, String url, ImageView imageView, int placeholder) {
        into(Glide.with(fragment).load(url), imageView, placeholder);
    }

    public static void load(Activity activity, String url, ImageView imageView) {
        into(Glide.with(activity).load(url), imageView, 0);
    }

    public static void load(Activity activity, String url, ImageView imageView, int placeholder) {
        into(Glide.with(activity).load(url), imageView, placeholder);
    }

    /**
     * Works like the URL overload but reads a local file, with no placeholder.
     */
    public static void load(Activity activity, File file, ImageView imageView) {
        into(Glide.with(activity).load(file), imageView, 0);
    }

    public static void loadImage(Fragment fragment, String url, ImageView imageView) {
        load(fragment, url, imageView);
    }

    public static void loadImage(Fragment fragment, String url, ImageView imageView, int placeholder) {
        load(fragment, url, imageView, placeholder);
    }

    public static void loadImage(Activity activity, String url, ImageView imageView) {
        load(activity, url, imageView);
    }

    public static void loadImage(Activity activity, String url, ImageView imageView, int placeholder) {
        load(activity, url, imageView, placeholder);
    }

    public static void display(Activity activity, String url, ImageView imageView) {
        load(activity, url, imageView);
    }

    public static void displayImage(Fragment fragment, String url, ImageView imageView) {
        load(fragment, url, imageView);
    }

    public static void displayImage(Activity activity, String url, ImageView imageView) {
        load(activity, url, imageView);
    }

    public static void displayImage(Context context, File file, ImageView imageView) {
        // An application context ties the request to the app's lifetime rather than to a page.
        into(Glide.with(context).load(file), imageView, 0);
    }

    /**
     * 0 means no placeholder.
     */
    private static void into(RequestBuilder<Drawable> request, ImageView imageView, int placeholder) {
        if (placeholder != 0) {
            // The placeholder shows while the image loads, and also when the load fails and no
            // error drawable is set.
            request = request.apply(RequestOptions.placeholderOf(placeholder));
        }
        // Glide cancels any earlier request on the same ImageView first, so a recycled list row
        // does not show a stale image.
        request.into(imageView);
    }
}
