/*
 * Reorders channels in the edit grid by dragging: a long press turns on edit mode through the
 * adapter and, for any cell but the first, starts a drag. The dragged cell is hidden and a
 * snapshot bitmap is drawn over the children at the finger, keeping the grabbed point under it.
 * Each move over another cell past position 0 hands the pair of positions to the adapter's
 * exchange and makes that position the dragged one. Touch coordinates are recorded in
 * dispatchTouchEvent because the long-click callback carries none.
 */
package com.belvenix.widget.gridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.adapter.UserChannelAdapter;

/**
 * 频道管理中“我的频道”的网格：长按进入编辑模式并拖动频道调整顺序，第一个频道固定不动。
 * 拖动时被拖的格子隐藏，它的截图跟随手指；经过其他格子时把频道移到那个位置。
 */
public class DragGrid extends NoScrollGridView implements AdapterView.OnItemLongClickListener {

    public interface OnEditModeListener {
        void onEditModeStart();
    }

    private OnEditModeListener onEditModeListener;
    /**
     * Alpha 200 of 255 draws the floating snapshot slightly translucent.
     */
    private final Paint dragPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int dragPosition = INVALID_POSITION;
    private Bitmap dragBitmap;
    /**
     * 按下点在被拖格子中的偏移
     */
    private float dragOffsetX;
    private float dragOffsetY;
    /**
     * Latest touch point in grid coordinates, shared by startDrag and dispatchDraw.
     */
    private float touchX;
    private float touchY;

    public DragGrid(Context context) {
        super(context);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        dragPaint.setAlpha(200);
        setOnItemLongClickListener(this);
    }

    public void setOnEditModeListener(OnEditModeListener onEditModeListener) {
        this.onEditModeListener = onEditModeListener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        UserChannelAdapter adapter = (UserChannelAdapter) getAdapter();
        if (!adapter.isEditMode()) {
            adapter.setEditMode(true);
            if (onEditModeListener != null) {
                onEditModeListener.onEditModeStart();
            }
        }
        // Position 0 still turns edit mode on but can never be dragged.
        if (position > 0) {
            startDrag(view, position);
        }
        return true;
    }

    private void startDrag(View view, int position) {
        // Snapshot of the cell as it looks now, drawn under the finger during the drag.
        dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(dragBitmap));
        // Example: touch at (150, 80) on a cell whose left and top are 120 and 60 gives offset
        // (30, 20).
        dragOffsetX = touchX - view.getLeft();
        dragOffsetY = touchY - view.getTop();
        dragPosition = position;
        // INVISIBLE rather than GONE, so the cell keeps its slot in the grid.
        view.setVisibility(INVISIBLE);
        if (getParent() != null) {
            // Stops scrolling parents from taking the moves that follow.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before dispatch so a long click fired during this dispatch, and the next draw,
        // see the current point.
        touchX = ev.getX();
        touchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no drag running the grid behaves normally, including long-press detection.
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                // target > 0 keeps the first channel fixed; the cell already held is ignored.
                if (target != INVALID_POSITION && target > 0 && target != dragPosition) {
                    moveChannel(target);
                }
                // Redraws so the snapshot follows the finger on every move.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                // 网格自身没有看到拖动过程，让它结束这次触摸
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                break;
        }
        return true;
    }

    /**
     * 把正在拖动的频道移到target位置
     */
    private void moveChannel(int target) {
        int from = dragPosition;
        // Updated before the adapter changes, so the layout pass after the refresh hides the new
        // position.
        dragPosition = target;
        ((UserChannelAdapter) getAdapter()).exchange(from, target);
    }

    private void stopDrag() {
        // Adapter position turned into child index; null when that cell is off screen.
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
        dragPosition = INVALID_POSITION;
        if (dragBitmap != null) {
            // The snapshot is freed after each drag and built anew on the next.
            dragBitmap.recycle();
            dragBitmap = null;
        }
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // 数据刷新后格子会复用，拖动中只隐藏被拖频道所在的格子
        if (dragPosition != INVALID_POSITION) {
            for (int i = 0; i < getChildCount(); i++) {
                // Example: first visible 4, dragged position 6 hides child 2 and shows the others.
                getChildAt(i).setVisibility(getFirstVisiblePosition() + i == dragPosition ? INVISIBLE : VISIBLE);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Drawn after the children, so the snapshot sits on top of them.
            canvas.drawBitmap(dragBitmap, touchX - dragOffsetX, touchY - dragOffsetY, dragPaint);
        }
    }
}
