/*
 * Decides per touch event whether the comment list handles it or the page container scrolls
 * instead. While the list is at its top and the finger pulls down, or the comments are not fully
 * shown, each move distance goes to scrollPageBy and the list is told to skip the event. When
 * moves return to the list, a synthetic DOWN restarts its drag at the current point; on UP after a
 * takeover the page is flung with the tracked velocity and the list receives a CANCEL. State
 * carries across events, so intercept must see every event from DOWN on.
 */
package com.belvenix.widget.detail.helper;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.belvenix.widget.detail.DetailRecyclerView;
import com.belvenix.widget.detail.DetailScrollView;

/**
 * 评论列表的触摸交接：列表已到顶还往下拉，或评论还没有占满容器时，拖动交给DetailScrollView滚动整页，
 * 列表不处理这些事件；重新轮到列表时让它从当前位置重新开始拖动。
 */
public class TouchInterceptor {

    private final DetailScrollView scrollView;
    private final DetailRecyclerView recyclerView;
    private final int maxFlingVelocity;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Raw Y already consumed; any fraction truncated from dy stays in here for the next move.
     */
    private float lastRawY;
    /**
     * True while the current gesture's moves are going to the page instead of the list.
     */
    private boolean takenOver;

    public TouchInterceptor(DetailScrollView scrollView, DetailRecyclerView recyclerView) {
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        ViewConfiguration configuration = ViewConfiguration.get(recyclerView.getContext());
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * 返回false时列表不处理这个事件
     */
    public boolean intercept(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                takenOver = false;
                lastRawY = e.getRawY();
                recycleTracker();
                track(e);
                return true;
            case MotionEvent.ACTION_MOVE: {
                track(e);
                // 用屏幕坐标：整页滚动时列表本身也在移动
                int dy = (int) (lastRawY - e.getRawY());
                // A zero-distance move leaves ownership with whichever side had it.
                if (dy == 0) {
                    return !takenOver;
                }
                // Example: lastRawY 100.0 and raw Y 97.6 give dy 2 and lastRawY 98.0, carrying the
                // 0.4 forward.
                lastRawY -= dy;
                // Negative dy means the finger moved down the screen.
                if ((dy < 0 && !recyclerView.canScrollVertically(-1)) || !scrollView.isCommentShown()) {
                    scrollView.scrollPageBy(dy);
                    takenOver = true;
                    return false;
                }
                if (takenOver) {
                    takenOver = false;
                    // A copy of this move turned into DOWN, so the list starts dragging from here
                    // rather than from where it last saw the finger.
                    MotionEvent down = MotionEvent.obtain(e);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    recyclerView.onTouchEvent(down);
                    down.recycle();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (takenOver) {
                    takenOver = false;
                    // Pixels per second, capped at the system maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // Negated because a finger moving down gives positive velocity while the
                        // page must scroll back toward its top.
                        scrollView.flingPage(-velocityY);
                    }
                    // 列表只看到了部分移动，取消它这次拖动，避免按错误的速度滑动
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    recyclerView.onTouchEvent(cancel);
                    cancel.recycle();
                    return false;
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                takenOver = false;
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void track(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        MotionEvent copy = MotionEvent.obtain(e);
        // Screen coordinates keep the velocity true even while the list moves under the finger.
        copy.setLocation(e.getRawX(), e.getRawY());
        velocityTracker.addMovement(copy);
        copy.recycle();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
