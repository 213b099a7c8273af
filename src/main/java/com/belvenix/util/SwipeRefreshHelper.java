/*
 * Applies the app's theme color to a SwipeRefreshLayout's progress indicator.
 */
package com.belvenix.util;

import android.support.v4.widget.SwipeRefreshLayout;

import com.belvenix.weinan.R;

/**
 * 下拉刷新的统一样式
 */
public class SwipeRefreshHelper {

    public static void setColorScheme(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.theme_color);
    }
}
