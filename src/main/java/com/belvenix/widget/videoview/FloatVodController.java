/*
 * Controller for the floating on-demand player. It adds a close button to the top bar and reroutes
 * clicks: close shuts the float window, and the full-screen button calls replay on the shared play
 * manager instead of using the base behaviour.
 */
package com.belvenix.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvenix.fragment.media.VideoPlayManager;
import com.belvenix.util.DensityUtils;

/**
 * 点播悬浮窗的控制器：关闭按钮关闭悬浮窗并释放播放器；“全屏”按钮回到点播页继续播放。
 */
public class FloatVodController extends BaseStandardController {

    private ImageView closeButton;

    public FloatVodController(Context context) {
        super(context);
    }

    public FloatVodController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        int size = DensityUtils.dp2px(getContext(), 24);
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The controller itself is the click listener, so onClick tells the buttons apart by
        // identity.
        closeButton.setOnClickListener(this);
        topContainer.addView(closeButton, new LinearLayout.LayoutParams(size, size));
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            VideoPlayManager.getInstance().closeFloatWindow();
        } else if (v == fullScreenButton) {
            VideoPlayManager.getInstance().replay();
        } else {
            // Any other view gets the base controller's handling.
            super.onClick(v);
        }
    }
}
