/*
 * Forces every scroll started through either startScroll overload to run for 500 milliseconds,
 * replacing any duration the caller gives, while keeping the interpolator passed at construction.
 */
package com.belvenix.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    private final int duration;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        duration = 500;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored and this.duration, fixed at 500, is used instead.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
