/*
 * Draws a rounded scroll thumb whose size and position come from the combined scroll range and
 * offset that DetailScrollView reports, so the web page and comment list read as one document.
 * Each onScrollBarShow call makes the bar fully opaque, redraws it and restarts a one-second
 * timer, after which it fades to transparent over 300ms. The bar starts invisible and draws
 * nothing until setScrollView has been called.
 */
package com.belvenix.widget.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvenix.util.DensityUtils;
import com.belvenix.widget.detail.listener.ScrollBarShowListener;

/**
 * DetailScrollView右侧的滚动条：按网页和评论列表合起来的滚动位置画滑块，滚动时显示，停下一秒后淡出。
 */
public class DetailScrollBar extends View implements ScrollBarShowListener {

    private static final long FADE_DELAY = 1000;
    private static final long FADE_DURATION = 300;

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF thumbRect = new RectF();
    private final int minThumbHeight;
    private DetailScrollView scrollView;

    private final Runnable fadeOut = () -> animate().alpha(0f).setDuration(FADE_DURATION);

    public DetailScrollBar(Context context) {
        this(context, null);
    }

    public DetailScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(0x66000000);
        minThumbHeight = DensityUtils.dp2px(context, 24);
        setAlpha(0f);
    }

    void setScrollView(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollBarShow() {
        // A pending fade is removed and a running one stopped, so a stream of scroll events keeps
        // the bar visible without flicker.
        removeCallbacks(fadeOut);
        animate().cancel();
        setAlpha(1f);
        invalidate();
        postDelayed(fadeOut, FADE_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scrollView == null) {
            return;
        }
        int range = scrollView.getPageScrollRange();
        int extent = getHeight();
        // 内容不超过一屏时不画
        if (range <= extent || extent == 0) {
            return;
        }
        // Thumb length is extent squared over range, but at least 24dp; long arithmetic keeps the
        // product from overflowing int. Example: extent 1000 and range 5000 give 200px.
        int thumbHeight = Math.max(minThumbHeight, (int) ((long) extent * extent / range));
        // Fraction of the scrollable travel, capped at 1. Example: offset 2000 of 4000 scrollable
        // with extent 1000 and thumb 200 gives 0.5, so the top sits at 0.5 × 800 = 400px.
        float fraction = Math.min(1f, (float) scrollView.getPageScrollOffset() / (range - extent));
        float top = fraction * (extent - thumbHeight);
        float radius = getWidth() / 2f;
        thumbRect.set(0, top, getWidth(), top + thumbHeight);
        canvas.drawRoundRect(thumbRect, radius, radius, thumbPaint);
    }
}
