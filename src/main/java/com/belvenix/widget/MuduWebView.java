/*
 * A WebView that runs pages with JavaScript and DOM storage enabled, keeps http and https
 * navigation inside itself, and hands fullscreen video to a host container. The chrome client
 * routes show and hide requests to showFullView and hideFullView. Those two share customView and
 * customViewCallback as the record of the single fullscreen view in place. setFullView must be
 * called before fullscreen can work; until then every show request is declined at once.
 */
package com.belvenix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 微直播活动页的WebView：页内链接在本View中打开；网页视频全屏时把视频放进setFullView给的布局，
 * 同时隐藏网页，退出全屏时恢复。
 */
public class MuduWebView extends WebView {

    private FrameLayout fullView;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public MuduWebView(Context context) {
        super(context);
        init();
    }

    public MuduWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true marks http and https links as handled here by loading them in
                // this view. Any other scheme returns false and is left to the WebView's default
                // handling.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showFullView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideFullView();
            }
        });
    }

    /**
     * 设置视频全屏时的容器，平时隐藏
     */
    public void setFullView(FrameLayout fullView) {
        this.fullView = fullView;
        fullView.setVisibility(GONE);
    }

    private void showFullView(View view, WebChromeClient.CustomViewCallback callback) {
        // With no container, or with one video already fullscreen, the request is declined by
        // telling the page right away that the custom view is hidden.
        if (fullView == null || customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        fullView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fullView.setVisibility(VISIBLE);
        // The page is hidden while the video fills the container.
        setVisibility(GONE);
    }

    private void hideFullView() {
        // Hide requests are ignored when nothing is shown, so the callback is never invoked twice.
        if (customView == null) {
            return;
        }
        fullView.removeView(customView);
        fullView.setVisibility(GONE);
        setVisibility(VISIBLE);
        customView = null;
        // The callback runs only after the view has been removed and visibility restored. It is
        // then cleared so a later show starts fresh.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
