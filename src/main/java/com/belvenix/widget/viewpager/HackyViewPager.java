/*
 * Lets a ViewPager hold children that handle multi-touch themselves: an IllegalArgumentException
 * from the stock interception is treated as a decision not to intercept.
 */
package com.belvenix.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放PhotoView的ViewPager：缩放手势中PhotoView会让ViewPager在onInterceptTouchEvent里抛出
 * IllegalArgumentException（pointerIndex out of range），这里捕获后不拦截该事件。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child, so the child's gesture carries on.
            return false;
        }
    }
}
