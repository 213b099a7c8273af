/*
 * Tints a drawable with DrawableCompat after mutate(), which gives the drawable its own state so
 * that other drawables from the same resource keep their color.
 */
package com.belvenix.util;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * 图标着色
 */
public class DrawableUtils {

    /**
     * 着色后的副本，原Drawable（以及共用同一资源的其他Drawable）不受影响
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
