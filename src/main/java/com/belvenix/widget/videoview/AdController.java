/*
 * Extends the library's standard video controller for ad playback. During initView it inserts an
 * ad label at the start of the top bar and a details button at the start of the bottom bar. The
 * button passes clicks to the controller listener's onAdClick. getAdDetailButton returns the
 * button so callers can change its text or visibility.
 */
package com.belvenix.widget.videoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.util.DensityUtils;
import com.devlin_n.videoplayer.controller.StandardVideoController;

/**
 * 视频广告的控制器：标题栏显示“广告”标记，底栏有“了解详情”按钮，点击交给MyControllerListener.onAdClick。
 */
public class AdController extends StandardVideoController {

    private TextView adDetailButton;

    public AdController(Context context) {
        super(context);
    }

    public AdController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        int margin = DensityUtils.dp2px(getContext(), 8);
        TextView adLabel = new TextView(getContext());
        adLabel.setTextColor(Color.WHITE);
        adLabel.setText("广告");
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.rightMargin = margin;
        // Index 0 places the label ahead of the views the base class already added to the top bar.
        topContainer.addView(adLabel, 0, labelParams);

        adDetailButton = new TextView(getContext());
        adDetailButton.setTextColor(Color.WHITE);
        adDetailButton.setText("了解详情");
        adDetailButton.setOnClickListener(v -> onAdDetailClick());
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        detailParams.rightMargin = margin;
        // Also inserted at index 0, so the button sits to the left of the base bottom-bar
        // controls.
        bottomContainer.addView(adDetailButton, 0, detailParams);
    }

    private void onAdDetailClick() {
        // With no listener set, the click does nothing.
        if (controllerListener != null) {
            controllerListener.onAdClick();
        }
    }

    public TextView getAdDetailButton() {
        return adDetailButton;
    }
}
