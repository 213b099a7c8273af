/*
 * Embeds the web page in the detail scroll container, reading scroll metrics from ScrollReflection
 * and scrolling through the kernel content view from getView rather than the wrapper. Range,
 * extent and offset each fall back to 0 on any exception, which makes every clamped target 0.
 * Direct jumps and animated scrolls share one animator field, and each new scroll cancels the
 * previous animation first so two never fight over the position. Every web scroll change notifies
 * the scroll bar listener, and scrollToTop also resets the attached DetailScrollView.
 */
package com.belvenix.widget.detail;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belvenix.widget.detail.listener.ScrollBarShowListener;
import com.belvenix.widget.x5webview.X5ProgressWebView;
import com.tencent.smtt.sdk.WebSettings;

/**
 * 新闻详情页的网页部分，放在DetailScrollView中，和评论列表一起滚动。
 * 滚动量从内核View读取，滚动时通知滚动条显示。
 */
public class DetailX5WebView extends X5ProgressWebView implements DetailScrollProvider {

    /**
     * Duration in milliseconds used by smoothScrollTo.
     */
    private static final int SMOOTH_SCROLL_DURATION = 250;

    private ScrollBarShowListener scrollBarShowListener;
    private DetailScrollView scrollView;
    private ValueAnimator scrollAnimator;

    public DetailX5WebView(Context context) {
        super(context);
    }

    public DetailX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 详情页设置：网页自身不显示滚动条和回弹，由DetailScrollView统一滚动
     */
    public void applySettings() {
        WebSettings settings = getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        // The kernel view can be null, and then the scroll bar and overscroll settings are
        // skipped.
        View contentView = getView();
        if (contentView != null) {
            contentView.setVerticalScrollBarEnabled(false);
            contentView.setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    public void release() {
        // Cancelled first so no further animation frame scrolls the content view once the web view
        // is released.
        stopScrollAnimation();
        releaseWebView();
    }

    @Override
    protected void onWebScrollChanged(int l, int t, int oldl, int oldt) {
        super.onWebScrollChanged(l, t, oldl, oldt);
        // Fires on every scroll change, including each frame driven by the animator below.
        if (scrollBarShowListener != null) {
            scrollBarShowListener.onScrollBarShow();
        }
    }

    /**
     * 网页和所在的DetailScrollView都回到顶部
     */
    @Override
    public void scrollToTop(int duration) {
        if (scrollView != null) {
            // The outer container jumps at once; only the web content animates over duration.
            scrollView.scrollTo(0, 0);
        }
        animateScrollTo(0, duration);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        View contentView = getView();
        // Asks the kernel view, which is the one scrollTo moves, and falls back to the wrapper's
        // own check when it is absent.
        return contentView != null ? contentView.canScrollVertically(direction) : super.canScrollVertically(direction);
    }

    /**
     * 网页内容滚动到y，超出范围时取边界
     */
    @Override
    public void scrollTo(int y) {
        // A running animation would overwrite this jump on its next frame, so it is cancelled
        // first.
        stopScrollAnimation();
        View contentView = getView();
        if (contentView != null) {
            contentView.scrollTo(contentView.getScrollX(), clampScrollY(y));
        }
    }

    @Override
    public void smoothScrollTo(int y) {
        animateScrollTo(y, SMOOTH_SCROLL_DURATION);
    }

    private void animateScrollTo(int y, int duration) {
        stopScrollAnimation();
        final View contentView = getView();
        if (contentView == null) {
            return;
        }
        // Animates from the current offset to the clamped target, e.g. from offset 400 to 0 for
        // scrollToTop.
        scrollAnimator = ValueAnimator.ofInt(getScrollOffset(), clampScrollY(y));
        scrollAnimator.setDuration(duration);
        scrollAnimator.addUpdateListener(animation ->
                contentView.scrollTo(contentView.getScrollX(), (int) animation.getAnimatedValue()));
        scrollAnimator.start();
    }

    private void stopScrollAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    private int clampScrollY(int y) {
        // Example: range 3000 and extent 800 give max 2200, so y 2500 becomes 2200 and y -50
        // becomes 0; content shorter than the viewport gives max 0.
        int max = Math.max(0, getScrollRange() - getScrollExtent());
        return Math.max(0, Math.min(y, max));
    }

    @Override
    public int getScrollRange() {
        // A failed lookup reads as 0, which clampScrollY treats as nothing to scroll.
        try {
            return ScrollReflection.getScrollRange(this);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getScrollExtent() {
        try {
            return ScrollReflection.getScrollExtent(this);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getScrollOffset() {
        try {
            return ScrollReflection.getScrollOffset(this);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setOnScrollBarShowListener(ScrollBarShowListener onScrollBarShowListener) {
        this.scrollBarShowListener = onScrollBarShowListener;
    }

    @Override
    public void setScrollView(DetailScrollView detailScrollView) {
        this.scrollView = detailScrollView;
    }
}
