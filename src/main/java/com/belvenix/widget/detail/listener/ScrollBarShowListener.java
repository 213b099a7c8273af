/*
 * Called whenever detail content scrolls, so a scroll bar can appear.
 */
package com.belvenix.widget.detail.listener;

/**
 * 详情页内容滚动时回调，用于显示滚动条
 */
public interface ScrollBarShowListener {
    void onScrollBarShow();
}
