/*
 * Links a web content child and a comment list child into one vertical page: the list is laid out
 * directly under the web child, and the container's own scrollY moves between 0 and the list's
 * top. scrollPageBy is the single routine that splits a distance among web content, container and
 * list, and both finger drags and OverScroller-driven flings go through it. Touch handling takes
 * only clearly vertical drags and, once the list fills the view, leaves drags that start on the
 * list to the list. A DetailScrollBar is added as the last child and registered as the scroll-bar
 * listener of both children.
 */
package com.belvenix.widget.detail;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.belvenix.util.DensityUtils;

/**
 * 新闻详情容器：网页（DetailScrollProvider）在上，评论列表（DetailScrollHandler）在下，两者都和容器一样高，
 * 作为一页连续滚动。向上滚动时先滚网页内容，网页到底后滚容器把列表推上来，列表占满后再滚列表；向下反之。
 * 评论列表完全显示时，按在列表上的拖动由列表自己处理，列表到顶后由它的TouchInterceptor交回这里。
 */
public class DetailScrollView extends FrameLayout {

    private static final int SCROLL_TO_COMMENT_DURATION = 300;

    private DetailScrollProvider webContent;
    private View webChild;
    private DetailScrollHandler listContent;
    private View listChild;
    /**
     * The scroll bar is created in code and added to the layout in onFinishInflate.
     */
    private final DetailScrollBar scrollBar;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * Scroller position already applied during the current fling, so each frame scrolls only the
     * difference.
     */
    private int lastFlingY;
    private ValueAnimator scrollAnimator;
    /**
     * Reposts itself on every animation frame until stepFling reports that the fling has finished
     * or stopped.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (stepFling()) {
                postOnAnimation(this);
            }
        }
    };

    public DetailScrollView(Context context) {
        this(context, null);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scrollBar = new DetailScrollBar(context);
        scrollBar.setScrollView(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are matched by interface, not by position; only the first match of each
            // kind is used and later ones are ignored.
            if (webContent == null && child instanceof DetailScrollProvider) {
                webChild = child;
                webContent = (DetailScrollProvider) child;
                webContent.setScrollView(this);
                webContent.setOnScrollBarShowListener(scrollBar);
            } else if (listContent == null && child instanceof DetailScrollHandler) {
                listChild = child;
                listContent = (DetailScrollHandler) child;
                listContent.setScrollView(this);
                listContent.setOnScrollBarShowListener(scrollBar);
            }
        }
        int barWidth = DensityUtils.dp2px(getContext(), 3);
        LayoutParams params = new LayoutParams(barWidth, LayoutParams.MATCH_PARENT, Gravity.END);
        // The bar is 3dp wide and sits 3dp in from the right edge.
        params.rightMargin = barWidth;
        // Added after the scan, so it is never mistaken for content, and as the last child it
        // draws on top.
        addView(scrollBar, params);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 列表排在网页下面
        if (webChild != null && listChild != null && listChild.getVisibility() != GONE) {
            // FrameLayout puts every child at the top; this moves the list just below the web
            // child. Example: a web child 1000px tall puts the list at 1000 to 2000.
            int listTop = webChild.getBottom();
            listChild.layout(listChild.getLeft(), listTop, listChild.getRight(), listTop + listChild.getMeasuredHeight());
        }
        // Keeps scrollY within range after the list moved or was hidden.
        if (getScrollY() > getMaxScroll()) {
            scrollTo(0, getMaxScroll());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 滚动条始终停在可见区域
        scrollBar.setTranslationY(t);
        scrollBar.onScrollBarShow();
    }

    /**
     * 容器最多滚动到列表顶端；没有列表或列表隐藏时不滚动
     */
    private int getMaxScroll() {
        if (webChild == null || listChild == null || listChild.getVisibility() == GONE) {
            return 0;
        }
        return listChild.getTop();
    }

    /**
     * 评论列表是否已占满容器
     */
    public boolean isCommentShown() {
        int max = getMaxScroll();
        // max > 0 rules out the case of no visible list, where scrollY 0 would otherwise count as
        // shown.
        return max > 0 && getScrollY() >= max;
    }

    /**
     * 滚到评论：网页到底，列表回到第一条，容器滚到列表顶端
     */
    public void scrollToComment() {
        int max = getMaxScroll();
        if (max == 0) {
            return;
        }
        stopScrolling();
        // The web content is moved to its last position first, so scrolling back up from the
        // comments continues from the end of the page.
        webContent.scrollTo(webContent.getScrollRange() - webContent.getScrollExtent());
        listContent.onScrollStop();
        // Animates from the current offset to the list top, so a container already partly scrolled
        // covers only the rest.
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), max);
        scrollAnimator.setDuration(SCROLL_TO_COMMENT_DURATION);
        scrollAnimator.addUpdateListener(animation -> scrollTo(0, (int) animation.getAnimatedValue()));
        scrollAnimator.start();
    }

    /**
     * 整页滚动dy（正数向上滚出后面的内容），依次分给网页、容器和列表。返回是否有内容滚动。
     */
    public boolean scrollPageBy(int dy) {
        if (webContent == null || dy == 0) {
            return false;
        }
        // Upward distance is spent in order: web content, then container, then list. Example: dy
        // 300 with the web 100px from its end, scrollY 0 and max 1000 gives 100 to the web and 200
        // to the container.
        int remain = dy;
        boolean moved = false;
        int max = getMaxScroll();
        if (remain > 0) {
            // Web content moves only while the container is at 0, so the web page is fully in view
            // whenever it scrolls.
            if (getScrollY() == 0) {
                int webOffset = webContent.getScrollOffset();
                int d = Math.min(remain, webContent.getScrollRange() - webContent.getScrollExtent() - webOffset);
                if (d > 0) {
                    webContent.scrollTo(webOffset + d);
                    remain -= d;
                    moved = true;
                }
            }
            int d = Math.min(remain, max - getScrollY());
            if (d > 0) {
                scrollBy(0, d);
                remain -= d;
                moved = true;
            }
            // The list gets the remainder only once the container has reached the list top and the
            // list can still scroll further.
            if (remain > 0 && max > 0 && getScrollY() == max && listContent.canScrollVertically(1)) {
                listContent.scrollContentBy(remain);
                listContent.notifyScrollBarShow(0, remain);
                moved = true;
            }
        } else {
            // Going back, the list scrolls first and takes the whole distance, and the method
            // returns at once.
            if (max > 0 && getScrollY() == max && listContent.canScrollVertically(-1)) {
                listContent.scrollContentBy(remain);
                listContent.notifyScrollBarShow(0, remain);
                return true;
            }
            // d is the larger of remain and -scrollY, so the container stops at 0. Example:
            // scrollY 150 and dy -400 scroll the container by -150 and pass -250 to the web, which
            // is limited by its own offset.
            int d = Math.max(remain, -getScrollY());
            if (d < 0) {
                scrollBy(0, d);
                remain -= d;
                moved = true;
            }
            if (remain < 0 && getScrollY() == 0) {
                int webOffset = webContent.getScrollOffset();
                int w = Math.max(remain, -webOffset);
                if (w < 0) {
                    webContent.scrollTo(webOffset + w);
                    moved = true;
                }
            }
        }
        // Returns false when nothing could move, which ends a fling.
        return moved;
    }

    /**
     * 整页惯性滚动，速度为正时向上滚出后面的内容
     */
    public void flingPage(int velocityY) {
        stopScrolling();
        lastFlingY = 0;
        // Positions start at 0, with limits far beyond any page, so the scroller never stops at a
        // bound and only the per-frame differences are used.
        scroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
        postOnAnimation(flingStep);
    }

    /**
     * 每帧按Scroller的位置滚动整页；返回是否继续
     */
    private boolean stepFling() {
        if (!scroller.computeScrollOffset()) {
            return false;
        }
        int y = scroller.getCurrY();
        int dy = y - lastFlingY;
        lastFlingY = y;
        // Applies only to upward motion; a downward fling from the list position still goes
        // through scrollPageBy.
        if (dy > 0 && isCommentShown()) {
            // 到达评论列表，剩余速度交给列表
            listContent.checkScrollPosition((int) scroller.getCurrVelocity());
            scroller.abortAnimation();
            return false;
        }
        // The fling stops as soon as a frame moves nothing, for example at the top of the page.
        if (dy != 0 && !scrollPageBy(dy)) {
            scroller.abortAnimation();
            return false;
        }
        return true;
    }

    private void stopScrolling() {
        scroller.abortAnimation();
        removeCallbacks(flingStep);
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    /**
     * 网页和列表合起来的滚动范围
     */
    int getPageScrollRange() {
        // The web range counts as at least the web child's height, so a short page still fills one
        // screen. The list's range is added only while the list is visible.
        int range = webContent == null ? 0 : Math.max(webContent.getScrollRange(), webChild.getHeight());
        if (getMaxScroll() > 0) {
            range += readScroll(listChild, true);
        }
        return range;
    }

    /**
     * 网页和列表合起来的滚动位置
     */
    int getPageScrollOffset() {
        // Web offset plus container scroll plus list offset, matching the parts counted in
        // getPageScrollRange.
        int offset = (webContent == null ? 0 : webContent.getScrollOffset()) + getScrollY();
        if (getMaxScroll() > 0) {
            offset += readScroll(listChild, false);
        }
        return offset;
    }

    private static int readScroll(View view, boolean range) {
        try {
            return range ? ScrollReflection.getScrollRange(view) : ScrollReflection.getScrollOffset(view);
        } catch (Exception e) {
            // Any failure to read the list counts as 0, so the bar falls back to the web part
            // instead of throwing during draw.
            return 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                stopScrolling();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfNeeded(ev, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once dragging, the container intercepts and the children receive a cancel.
        return dragging;
    }

    /**
     * 竖直方向超过touchSlop开始拖动整页；评论列表已占满时按在列表上的拖动留给列表
     */
    private void startDragIfNeeded(MotionEvent ev, boolean leaveToList) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Vertical travel must exceed both the slop and the horizontal travel.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        // downY + scrollY turns the touch into content coordinates, and comparing that with the
        // list top tells whether the drag began on the list. Example: with scrollY at the list top
        // of 1000, every down lands on the list. onTouchEvent passes false, since by then no child
        // is taking the gesture.
        if (leaveToList && isCommentShown() && downY + getScrollY() >= listChild.getTop()) {
            return;
        }
        dragging = true;
        lastY = ev.getY();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                stopScrolling();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfNeeded(ev, false);
                }
                if (dragging) {
                    // A finger moving up gives a positive dy, which scrolls content up. lastY
                    // moves only by the integer amount used, so fractions carry over to the next
                    // move.
                    int dy = (int) (lastY - ev.getY());
                    lastY -= dy;
                    scrollPageBy(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // The sign is flipped because upward finger motion reports negative
                        // velocity, while flingPage treats positive as moving content up.
                        flingPage(-velocityY);
                    }
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        // Always returns true, so the rest of the gesture keeps arriving here.
        return true;
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
