/*
 * A RecyclerView that serves as the list part of a detail scroll view. Once setScrollView pairs it
 * with a DetailScrollView, a TouchInterceptor decides which touch events the list may handle. The
 * scroll view then drives it through scrollContentBy, checkScrollPosition and onScrollStop. Until
 * that call, the list behaves as a plain RecyclerView with over-scroll effects off.
 */
package com.belvenix.widget.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvenix.widget.detail.helper.TouchInterceptor;
import com.belvenix.widget.detail.listener.ScrollBarShowListener;

public class DetailRecyclerView extends RecyclerView implements DetailScrollHandler {
    private TouchInterceptor touchInterceptor;

    public DetailRecyclerView(Context context) {
        super(context);
        configureOverScroll();
    }

    public DetailRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureOverScroll();
    }

    public DetailRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureOverScroll();
    }

    private void configureOverScroll() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setScrollView(DetailScrollView sv) {
        // Each call replaces the interceptor, so only the most recent scroll view filters touches.
        this.touchInterceptor = new TouchInterceptor(sv, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchInterceptor == null) {
            return super.onTouchEvent(e);
        }
        // disable some certain events of the RecyclerView
        if (!touchInterceptor.intercept(e)) {
            // Returning false reports the event as unhandled and skips RecyclerView's own touch
            // processing for it.
            return false;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void scrollContentBy(int distance) {
        // Only vertical movement is applied, and the horizontal offset is always 0.
        scrollBy(0, distance);
    }

    @Override
    public boolean checkScrollPosition(int scrollThumbY) {
        // A GONE list always answers false, whatever fling(0, scrollThumbY) would return.
        if (getVisibility() == View.GONE) {
            return false;
        }
        // scrollThumbY is passed as the vertical fling velocity. RecyclerView.fling returns false
        // when no fling starts, for example when the velocity is below the minimum fling velocity.
        return fling(0, scrollThumbY);
    }

    @Override
    public void setOnScrollBarShowListener(ScrollBarShowListener listener) {
        this.scrollBarShowListener = listener;
    }

    @Override
    public void onScrollStop() {
        LayoutManager layoutManager = getLayoutManager();
        // Linear and staggered layouts jump back to item 0 with no offset. Any other layout
        // manager keeps its position.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            llm.scrollToPositionWithOffset(0, 0);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;
            sglm.scrollToPositionWithOffset(0, 0);
        }
    }

    private ScrollBarShowListener scrollBarShowListener;

    @Override
    public void notifyScrollBarShow(int deltaX, int deltaY) {
        // The deltas are not forwarded; the listener is only told to show the bar.
        if (this.scrollBarShowListener != null) {
            this.scrollBarShowListener.onScrollBarShow();
        }
    }
}
