/*
 * Slows page changes by replacing the scroller the stock ViewPager animates with. Each
 * constructor, after super(...), puts in a FixedDurationScroller with a DecelerateInterpolator.
 */
package com.belvenix.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.belvenix.widget.FixedDurationScroller;

import java.lang.reflect.Field;

/**
 * 翻页较慢的ViewPager：把ViewPager内部的Scroller换成FixedDurationScroller，每次翻页都用500毫秒。
 */
public class SlowViewPager extends ViewPager {

    public SlowViewPager(Context context) {
        super(context);
        replaceScroller();
    }

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();
    }

    /**
     * mScroller是ViewPager的私有字段，只能反射替换；替换失败时保持默认速度
     */
    private void replaceScroller() {
        try {
            // Looked up on ViewPager.class rather than getClass(), because getDeclaredField only
            // finds fields declared by that exact class.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new FixedDurationScroller(getContext(), new DecelerateInterpolator()));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
