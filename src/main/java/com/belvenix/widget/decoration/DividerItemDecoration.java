/*
 * Draws a divider after each attached RecyclerView item except the last: below the item for
 * vertical lists and to its right for horizontal ones, inside the gap that getItemOffsets
 * reserves. The divider comes from the theme's listDivider drawable. When the four-argument
 * constructor is used, a solid rectangle of the given colour is also painted over it in the same
 * bounds.
 */
package com.belvenix.widget.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Passed to obtainStyledAttributes, so index 0 of the resulting TypedArray holds listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Thickness in pixels, used both for the reserved gap and for the drawn divider; it stays 2
     * unless the four-argument constructor sets it.
     */
    private int dividerHeight = 2;
    private Drawable divider;   //分割线的Drawable
    /**
     * Null unless the four-argument constructor ran; when it is set, the colour rectangle is drawn
     * as well.
     */
    private Paint paint;
    private int orientation;    //用来标记当前布局的方式，垂直或水平

    /**
     * @param context
     * @param orientation 1 为垂直，0 为水平
     */
    public DividerItemDecoration(Context context, int orientation) {
        // The accepted values match LinearLayoutManager's VERTICAL (1) and HORIZONTAL (0);
        // anything else throws.
        if (orientation != 1 && orientation != 0) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // getDrawable returns null if the theme defines no listDivider, and the draw methods then
        // skip the drawable.
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context,orientation);
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerHeight below every item when vertical, or to its right when horizontal, including the last.
        outRect.set(0, 0, orientation == 1 ? 0 : dividerHeight, orientation == 1 ? dividerHeight : 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // onDrawOver paints after the items have been drawn, so the dividers appear on top of item
        // content.
        if (orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        // Only attached children are walked and the last one is skipped, so zero or one child
        // draws nothing.
        for (int i = 0; i < childSize - 1; i ++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom at 100, a bottom margin of 4 and a dividerHeight of 2 give a
            // divider from y 104 to 106, spanning the padded width.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerHeight;
            //获取系统给的Drawable转为指定大小
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            //自定义矩形分隔线
            if (paint != null) {
                c.drawRect(left,top,right,bottom,paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize - 1; i ++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical with the axes swapped: the divider starts at the right edge
            // plus the right margin and spans the padded height.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left,top,right,bottom,paint);
            }
        }
    }
}
