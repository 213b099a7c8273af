/*
 * Draws one horizontal dashed line across the vertical middle of the view, inset by the left and
 * right padding. The paint and dash pattern are set once in the constructor, and the path is
 * rebuilt on every draw, so size or padding changes show up without extra work.
 */
package com.belvenix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belvenix.util.DensityUtils;
import com.belvenix.weinan.R;

/**
 * 虚线分隔线：在View高度中间画一条横向点线
 */
public class DotView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dash and gap use the same length, so the line alternates equal 3dp strokes and 3dp
        // spaces.
        float dash = DensityUtils.dp2px(context, 3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.gray_light));
        paint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
        // 虚线效果在硬件加速下画Path才可靠
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line sits at half the height, so a view 10px tall draws it at y = 5.
        float y = getHeight() / 2f;
        path.reset();
        path.moveTo(getPaddingLeft(), y);
        path.lineTo(getWidth() - getPaddingRight(), y);
        canvas.drawPath(path, paint);
    }
}
