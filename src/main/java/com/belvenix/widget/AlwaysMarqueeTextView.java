/*
 * Text view that reports itself as focused at all times, so marquee scrolling runs without real
 * input focus.
 */
package com.belvenix.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 用于跑马灯的TextView，调用isFocused()方法时始终返回true
 */

public class AlwaysMarqueeTextView extends AppCompatTextView {


    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView runs a marquee only for a focused or selected view; returning true here meets that
     * check.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
