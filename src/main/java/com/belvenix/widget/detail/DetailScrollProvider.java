/*
 * Declares how a scrollable child reports its vertical range, extent and offset, and accepts
 * absolute, smooth or to-top scrolls, tied to a DetailScrollView and a scroll-bar listener.
 */
package com.belvenix.widget.detail;

import com.belvenix.widget.detail.listener.ScrollBarShowListener;

public interface DetailScrollProvider {
    void scrollToTop(final int i);
    boolean canScrollVertically(final int i);
    void scrollTo(final int i);
    void smoothScrollTo(final int i);
    int getScrollRange();
    int getScrollExtent();
    int getScrollOffset();
    void setOnScrollBarShowListener(ScrollBarShowListener onScrollBarShowListener);
    void setScrollView(DetailScrollView detailScrollView);
}
