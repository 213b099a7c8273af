/*
 * Lays out the first child at full width and the remaining visible children in a row to its right,
 * then reveals them by scrolling this view horizontally between 0 and menuWidth. Touches go
 * through three stages. dispatchTouchEvent may close another open item and block the gesture.
 * onInterceptTouchEvent decides whether a horizontal drag takes over from the children.
 * onTouchEvent scrolls, then settles the menu open or closed by fling velocity or by which half
 * the offset is in. The static openedMenu field is shared by all instances and points to the
 * expanded item.
 */
package com.belvenix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单条目：第一个子View是内容，其余子View依次排在内容右边作为菜单，向左滑动露出菜单。
 * 同一时间只有一个条目展开，按下其他条目时先关闭已展开的条目。
 * styleFlag为true时，有条目展开期间按下其他条目只关闭它，这次触摸不再传给其他条目。
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Duration in milliseconds of every animated open and close.
     */
    private static final int ANIM_DURATION = 200;

    /**
     * 当前展开的条目
     */
    private static SwipeMenuLayout openedMenu;

    /**
     * Because the field is static it is shared by every instance in the process. smoothClose and
     * quickClose clear it only while it still points to the item being closed.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Sum of the measured widths of the visible menu children, recomputed on every measure pass.
     * It is the largest allowed scroll offset.
     */
    private int menuWidth;
    private boolean swipeEnable = true;
    private boolean styleFlag = true;

    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * 本次触摸被拦下（关闭了其他展开的条目，或点在展开条目的内容上）
     */
    private boolean blocked;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setClickable(true);
    }

    public SwipeMenuLayout setStyleFlag(boolean styleFlag) {
        this.styleFlag = styleFlag;
        return this;
    }

    public SwipeMenuLayout setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // Width follows the parent's size unless the parent leaves it unconstrained, in which case
        // it takes the content's width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        // 菜单和内容一样高
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY);
        menuWidth = 0;
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // Menus with a fixed positive width get exactly that width; wrap_content or
            // match_parent menus are measured unconstrained. Example: a fixed 80px menu and a text
            // measuring 60px give menuWidth 140.
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeightSpec);
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The content fills the width inside the padding, so the menus start just past the right
        // edge and stay hidden while scrollX is 0.
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = i == 0 ? contentWidth : child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width;
        }
        // If the menu has shrunk, for example because a menu child became GONE, the offset is
        // pulled back so no empty space shows.
        if (getScrollX() > menuWidth) {
            scrollTo(menuWidth, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Every new gesture clears the block left by the previous one.
            blocked = false;
            if (openedMenu != null && openedMenu != this) {
                // 按下其他条目：关闭已展开的条目
                openedMenu.smoothClose();
                if (styleFlag) {
                    blocked = true;
                    // Returning false for the down leaves the whole gesture unconsumed, so the
                    // only effect of this touch is closing the other item.
                    return false;
                }
            }
        }
        // With styleFlag false, execution reaches here after closing the other item, and the touch
        // continues to this item as usual.
        if (blocked) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is disabled, children get every touch untouched.
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                // A running open or close animation is stopped so the finger takes over from the
                // current offset.
                cancelAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag starts only when horizontal travel exceeds the slop and is larger than
                // vertical travel, so vertical list scrolling is left alone.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 展开时点在内容上：只关闭菜单，不触发内容的点击
                if (!dragging && getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    return true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            // With swiping disabled the item behaves as a plain clickable view.
            return super.onTouchEvent(ev);
        }
        // The tracker is created lazily for each gesture and recycled when the gesture ends.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                // Reached when no child took the down, so the start position is recorded here
                // instead of in onInterceptTouchEvent.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left lowers ev.getX(), which raises scrollX and reveals more
                    // of the menu. The result is clamped to the range 0 to menuWidth.
                    int scrollX = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(scrollX, menuWidth)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Velocity is in pixels per second, capped at the system maximum. A leftward
                    // fling opens and a rightward fling closes. Slower releases settle by offset.
                    // Example: menuWidth 140, scrollX 80 and little speed opens the menu, since 80
                    // > 70.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityX = velocityTracker.getXVelocity();
                    if (velocityX < -minFlingVelocity) {
                        smoothExpand();
                    } else if (velocityX > minFlingVelocity) {
                        smoothClose();
                    } else if (getScrollX() > menuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                }
                // Reset for both up and cancel, even when no drag happened.
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void smoothExpand() {
        // The item becomes openedMenu before its animation starts, so touching another item during
        // the animation already closes this one.
        openedMenu = this;
        animateTo(menuWidth);
    }

    public void smoothClose() {
        // openedMenu is cleared only if it is this item, so closing an item that is no longer
        // registered does not forget the one that is.
        if (openedMenu == this) {
            openedMenu = null;
        }
        animateTo(0);
    }

    /**
     * 立即关闭菜单，不做动画
     */
    public void quickClose() {
        if (openedMenu == this) {
            openedMenu = null;
        }
        cancelAnimation();
        scrollTo(0, 0);
    }

    private void animateTo(int x) {
        cancelAnimation();
        // The animation starts from the current offset, so a half-open menu covers only the
        // remaining distance.
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> scrollTo((int) animation.getAnimatedValue(), 0));
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 条目被回收复用前收起菜单
        quickClose();
        super.onDetachedFromWindow();
    }
}
