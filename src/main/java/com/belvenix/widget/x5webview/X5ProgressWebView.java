/*
 * Wraps an X5 engine WebView with a thin top progress bar. Page events go to an overridable
 * UrlInterceptListener and scroll events to an optional listener. init, run from both
 * constructors, adds the bar and enables JavaScript and DOM storage. It also installs a
 * WebViewClient that shows the bar on page start and hides it on finish, and hooks scroll changes
 * of the engine's inner view. ProgressChromeClient drives updateProgress and reads the listener
 * for alerts. Voice mode reuses ProgressWebView.VoiceBarTracker, and the orientation helpers
 * delegate to ProgressWebView.
 */
package com.belvenix.widget.x5webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belvenix.util.DensityUtils;
import com.belvenix.widget.webview.ProgressWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5内核的带顶部细进度条的WebView。页面跳转、加载完成和网页弹窗交给UrlInterceptListener处理，
 * 进度由ProgressChromeClient通过updateProgress更新。
 */
public class X5ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private UrlInterceptListener listener;
    private OnWebViewScrollChangeListener scrollChangeListener;
    /**
     * 语音模式：语音条只在初始页面显示
     */
    private boolean voiceMode;
    /**
     * One tracker per view, so it remembers this view's first page.
     */
    private final ProgressWebView.VoiceBarTracker voiceBarTracker = new ProgressWebView.VoiceBarTracker();

    /**
     * 页面回调，按需覆盖。shouldOverrideUrlLoading默认交给shouldInterceptUrl，showAlert默认交给showMessage。
     */
    public static abstract class UrlInterceptListener {
        /**
         * Every method has a default, so a page overrides only what it needs; the default false
         * keeps the load in the web view.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return shouldInterceptUrl(webView, url);
        }

        public boolean shouldInterceptUrl(WebView webView, String url) {
            return false;
        }

        public void onPageFinished(WebView webView, String url) {
        }

        public void showAlert(String content) {
            showMessage(content);
        }

        public void showMessage(String message) {
        }
    }

    public interface OnWebViewScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public X5ProgressWebView(Context context) {
        super(context);
        init();
    }

    public X5ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Gravity.TOP pins the bar to the top edge, full width, with the height DensityUtils.dp2px
        // gives for 3.
        addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), 3), Gravity.TOP));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // No listener, or a false answer, lets the engine load the URL.
                return listener != null && listener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(VISIBLE);
                if (voiceMode) {
                    // Only while voice mode is on; the first page started after showVoiceLayout
                    // becomes the tracker's initial page.
                    voiceBarTracker.onPageStarted(X5ProgressWebView.this, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(GONE);
                if (listener != null) {
                    listener.onPageFinished(view, url);
                }
            }
        });

        // 真正滚动的是内核的View
        View contentView = getView();
        // Without an inner view, no scroll events reach the listener.
        if (contentView != null) {
            contentView.setOnScrollChangeListener((v, l, t, oldl, oldt) -> onWebScrollChanged(l, t, oldl, oldt));
        }
    }

    /**
     * Protected so a subclass can react to scrolls; it receives the inner view's current and
     * previous scroll offsets.
     */
    protected void onWebScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setListener(UrlInterceptListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private for ProgressChromeClient.onJsAlert.
     */
    UrlInterceptListener getListener() {
        return listener;
    }

    public void setOnWebViewScrollChangeListener(OnWebViewScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    /**
     * 更新进度条，100时隐藏
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        // Example: 60 shows the bar at 60 of 100; 100 hides it until the next page start.
        progressBar.setVisibility(progress >= 100 ? GONE : VISIBLE);
    }

    public void loadHtml(String html) {
        // Loaded with null base and history URLs and decoded as UTF-8.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * 能后退时后退并返回false；不能后退时返回true，由页面关闭
     */
    public boolean goBackIfPossible() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /**
     * 开启语音模式：跳转到初始页面以外的页面时停止播报并隐藏语音条，回到初始页面时再显示
     */
    public void showVoiceLayout() {
        voiceMode = true;
    }

    /**
     * 释放WebView：先从父布局移除再销毁
     */
    public void releaseWebView() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        // Removed from its parent before stopLoading and destroy; the view must not be used after
        // destroy.
        stopLoading();
        destroy();
    }

    /**
     * 全屏播放视频：横屏并隐藏状态栏
     */
    public static void setLandscape(Activity activity) {
        ProgressWebView.setLandscape(activity);
    }

    /**
     * 退出全屏：竖屏并显示状态栏
     */
    public static void setPortrait(Activity activity) {
        ProgressWebView.setPortrait(activity);
    }
}
