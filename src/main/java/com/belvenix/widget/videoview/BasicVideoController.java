/*
 * Adds a live label to the bottom bar of the auto-hiding controller, hidden until setLive(true)
 * shows it.
 */
package com.belvenix.widget.videoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 直播控制器：直播源时在底栏左侧显示“直播”标记。
 */
public class BasicVideoController extends BaseStandardController {

    private TextView liveLabel;

    public BasicVideoController(Context context) {
        super(context);
    }

    public BasicVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        liveLabel = new TextView(getContext());
        liveLabel.setTextColor(Color.WHITE);
        liveLabel.setText("直播");
        liveLabel.setVisibility(GONE);
        // Zero width with weight 1 makes the label take the spare width at the left of the bar
        // when visible; while GONE it takes no space.
        bottomContainer.addView(liveLabel, 0, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void setLive(boolean live) {
        super.setLive(live);
        // Visibility follows every call, so switching to a non-live source hides the label again.
        liveLabel.setVisibility(live ? VISIBLE : GONE);
    }
}
