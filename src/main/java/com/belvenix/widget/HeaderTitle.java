/*
 * Builds a horizontal section header in code: a small theme-colored vertical bar, then a title
 * text, both vertically centered inside 8dp padding on every side. After construction only the
 * text can change, through setTitle.
 */
package com.belvenix.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.util.DensityUtils;
import com.belvenix.weinan.R;

/**
 * 列表分组标题：左侧主题色竖条加标题文字
 */
public class HeaderTitle extends LinearLayout {

    private final TextView titleView;

    public HeaderTitle(Context context) {
        this(context, null);
    }

    public HeaderTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(context, 8);
        setPadding(padding, padding, padding, padding);

        View mark = new View(context);
        mark.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_color));
        // The bar is 3dp wide and 16dp tall. Its right margin reuses the 8dp padding value to
        // separate it from the text.
        LayoutParams markParams = new LayoutParams(DensityUtils.dp2px(context, 3), DensityUtils.dp2px(context, 16));
        markParams.rightMargin = padding;
        addView(mark, markParams);

        // The text view is added after the bar, so in the horizontal order it comes to the right
        // of the bar.
        titleView = new TextView(context);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.tv_title_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
