/*
 * Looks up a child view by id under the given parent and returns null when none matches.
 */
package com.belvenix.util;

import android.view.View;

/**
 * View查找
 */
public class ViewUtils {

    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
