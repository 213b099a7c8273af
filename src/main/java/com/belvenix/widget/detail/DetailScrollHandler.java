package com.belvenix.widget.detail;

import com.belvenix.widget.detail.DetailScrollBar.ScrollBarShowListener;

/**
 * Scroll contract for content inside a DetailScrollView; the view to act on is handed over through
 * setScrollView.
 */
public interface DetailScrollHandler {
    boolean checkScrollPosition(final int i);
    void scrollToPosition(final int i);
    boolean canScrollVertically(final int i);
    void onScrollStop();
    void setOnScrollBarShowListener(ScrollBarShowListener onScrollBarShowListener);
    void setScrollView(DetailScrollView detailScrollView);
}
