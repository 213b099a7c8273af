/*
 * Declares the operations a scroll handler offers a DetailScrollView: checking and changing
 * vertical position, scrolling content by a distance, reporting scroll stops and scroll-bar
 * notifications.
 */
package com.belvenix.widget.detail;

import com.belvenix.widget.detail.listener.ScrollBarShowListener;

public interface DetailScrollHandler {
    boolean checkScrollPosition(final int i);
    void scrollToPosition(final int i);
    boolean canScrollVertically(final int i);
    void onScrollStop();
    void scrollContentBy(int distance);
    void notifyScrollBarShow(int deltaX, int deltaY);
    void setOnScrollBarShowListener(ScrollBarShowListener onScrollBarShowListener);
    void setScrollView(DetailScrollView detailScrollView);
}
