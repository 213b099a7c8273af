/*
 * Wraps a WebView with a thin progress bar over its top edge and routes page events to one
 * UrlInterceptListener. init runs from both constructors. It adds the bar, turns on JavaScript and
 * DOM storage, and installs a WebViewClient that shows the bar when a page starts and hides it
 * when the page finishes or fails. The chrome client sets the bar's value through updateProgress.
 * In voice mode each page start also goes through a VoiceBarTracker, which shows or hides a
 * VoiceNewsBar found beside one of the view's ancestors.
 */
package com.belvenix.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belvenix.util.DensityUtils;
import com.belvenix.widget.VoiceNewsBar;

/**
 * 带顶部细进度条的WebView。页面跳转、加载完成和出错交给UrlInterceptListener处理，
 * 进度由MyWebChromeClient通过updateProgress更新。
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private UrlInterceptListener listener;
    /**
     * 语音模式：语音条只在初始页面显示
     */
    private boolean voiceMode;
    /**
     * One tracker per view, so the first URL it records is this view's initial page.
     */
    private final VoiceBarTracker voiceBarTracker = new VoiceBarTracker();

    public interface UrlInterceptListener {
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageFinished(String url);

        void onPageStarted(WebView view, String url);

        void showError(String desc);
    }

    public ProgressWebView(Context context) {
        super(context);
        init();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // WebView lays out its children as an absolute layout, so these params put the bar at x 0,
        // y 0, full width, with the height DensityUtils.dp2px gives for 3.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), 3), 0, 0));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no listener, or when it answers false, the WebView loads the URL itself.
                return listener != null && listener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(VISIBLE);
                if (voiceMode) {
                    // This runs only while voiceMode is on, so the tracker's first URL is the
                    // first page that starts after enableVoiceMode.
                    voiceBarTracker.onPageStarted(ProgressWebView.this, url);
                }
                if (listener != null) {
                    listener.onPageStarted(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(GONE);
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The bar is hidden on error too, so it does not stay up when a load ends that
                // way.
                progressBar.setVisibility(GONE);
                if (listener != null) {
                    listener.showError(description);
                }
            }
        });
    }

    public void setListener(UrlInterceptListener listener) {
        this.listener = listener;
    }

    /**
     * 更新进度条，100时隐藏
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        // Example: 40 sets the bar to 40 of 100 and keeps it visible; 100 or more hides it until
        // the next onPageStarted shows it again.
        progressBar.setVisibility(progress >= 100 ? GONE : VISIBLE);
    }

    public void loadHtmlContent(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * 开启语音模式：跳转到初始页面以外的页面时停止播报并隐藏语音条，回到初始页面时再显示
     */
    public void enableVoiceMode() {
        voiceMode = true;
    }

    /**
     * 释放WebView：先从父布局移除再销毁
     */
    public void destroyWebView() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        // Loading is stopped and child views, the progress bar included, are removed before
        // destroy; the view must not be used after destroy.
        stopLoading();
        removeAllViews();
        destroy();
    }

    /**
     * 全屏播放视频：横屏并隐藏状态栏
     */
    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏：竖屏并显示状态栏
     */
    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 语音模式下跟随页面跳转显示或隐藏上层布局中的语音条（两种网页控件共用）
     */
    public static class VoiceBarTracker {
        private String firstUrl;
        private boolean voiceBarHidden;

        /**
         * 跳转到初始页面以外的页面时停止播报并隐藏语音条，回到初始页面时再显示
         */
        public void onPageStarted(View webView, String url) {
            // The first page start only records its URL, and nothing is hidden for the initial
            // page.
            if (firstUrl == null) {
                firstUrl = url;
                return;
            }
            VoiceNewsBar voiceBar = findVoiceBar(webView);
            // If none of the ancestors has a VoiceNewsBar child, the call does nothing and
            // voiceBarHidden is unchanged.
            if (voiceBar == null) {
                return;
            }
            // Example: start at a, which is recorded; b hides a visible bar and sets
            // voiceBarHidden; back at a the bar is shown again. A bar already gone when leaving a
            // stays gone, since only a bar this tracker hid is restored.
            if (!firstUrl.equals(url)) {
                if (voiceBar.getVisibility() == VISIBLE) {
                    voiceBar.stopReading();
                    voiceBar.setVisibility(GONE);
                    voiceBarHidden = true;
                }
            } else if (voiceBarHidden) {
                voiceBar.setVisibility(VISIBLE);
                voiceBarHidden = false;
            }
        }

        /**
         * 在上层布局中查找语音条
         */
        private static VoiceNewsBar findVoiceBar(View webView) {
            // Walks up from the parent, checking only each ViewGroup's direct children, so the
            // nearest ancestor with a VoiceNewsBar child wins. The walk ends at the first parent
            // that is not a ViewGroup.
            for (ViewParent parent = webView.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                ViewGroup group = (ViewGroup) parent;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof VoiceNewsBar) {
                        return (VoiceNewsBar) child;
                    }
                }
            }
            return null;
        }
    }
}
