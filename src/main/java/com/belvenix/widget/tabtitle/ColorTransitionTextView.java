package com.belvenix.widget.tabtitle;

import android.content.Context;

import net.lucode.hackware.magicindicator.b.a.d.b;

/**
 * TitleView with different effect for title color transition
 */
public class ColorTransitionTextView extends b {

    /**
     * determine the color transit point between <b>selected</b> and <b>unselected</b>
     * ranging from 0 to 1
     */
    private float changePercent = 0.5f;

    public ColorTransitionTextView(Context context) {
        super(context);
    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }

    @Override
    public void a(int index, int totalCount, float leavingPercent, boolean leftToRight) {
        // This is a hard switch, not a blend. With changePercent 0.5, a leavingPercent of 0.49
        // keeps a and 0.5 gives b_3.
        if (leavingPercent >= changePercent) {
            setTextColor(b_3);
        } else {
            setTextColor(a);
        }
    }

    @Override
    public void b(int index, int totalCount, float enteringPercent, boolean leftToRight) {
        // This mirrors the leaving case, with the entering title taking a from changePercent
        // onward.
        if (enteringPercent >= changePercent) {
            setTextColor(a);
        } else {
            setTextColor(b_3);
        }
    }

    /**
     * Left empty, so the color changes only through the percent callbacks.
     */
    @Override
    public void a(int index, int totalCount) {
    }

    @Override
    public void b(int index, int totalCount) {
    }
}
