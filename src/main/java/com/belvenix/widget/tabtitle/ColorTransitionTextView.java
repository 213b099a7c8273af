package com.belvenix.widget.tabtitle;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * TitleView with different effect for title color transition
 */
public class ColorTransitionTextView extends SimplePagerTitleView {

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
    public void onLeave(int index, int totalCount, float leavingPercent, boolean leftToRight) {
        // This is a hard switch, not a blend. With changePercent 0.5, a leavingPercent of 0.49
        // keeps mSelectedColor and 0.5 gives mNormalColor.
        if (leavingPercent >= changePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enteringPercent, boolean leftToRight) {
        // This mirrors the leaving case, with the entering title taking mSelectedColor from changePercent
        // onward.
        if (enteringPercent >= changePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }

    /**
     * Left empty, so the color changes only through the percent callbacks.
     */
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }
}
