/*
 * An image button that follows the finger once a touch has moved farther than the system touch
 * slop, and acts as a normal click otherwise. Movement is applied as translation, relative to the
 * translation the view had at touch down, and is clamped so the view stays inside its parent. The
 * dragging flag is set during moves and cleared at up or cancel, and it decides whether the
 * release fires performClick.
 */
package com.belvenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可拖动的悬浮按钮：拖动时跟随手指移动（不超出父布局），没有拖动的点击仍然触发点击事件
 */
public class MovableImageView extends ImageView {

    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public MovableImageView(Context context) {
        this(context, null);
    }

    public MovableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                // Every gesture starts as a possible click. Only the distance moved later decides
                // whether it becomes a drag.
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Raw screen coordinates are used because the view itself moves, and view-local
                // coordinates would shift under the finger. Example: with a slop of 8px, a move of
                // dx 6 and dy 6 gives about 8.49, which starts dragging.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                    if (getParent() != null) {
                        // Keeps the parent, such as a scroll container, from taking over the
                        // gesture once dragging has begun.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    moveTo(startTranslationX + dx, startTranslationY + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 移动到指定偏移，限制在父布局范围内
     */
    private void moveTo(float translationX, float translationY) {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Keeps left plus translation between 0 and the parent width minus the view's own
            // width. Example: left 100, right 200 and parent width 500 limit translationX to the
            // range -100 to 300.
            translationX = Math.max(-getLeft(), Math.min(translationX, parent.getWidth() - getRight()));
            translationY = Math.max(-getTop(), Math.min(translationY, parent.getHeight() - getBottom()));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }
}
