/*
 * Controller for the floating list player. It hides the full-screen button and adds a close button
 * to the top bar. Closing releases the attached player and asks the running list-play service, if
 * there is one, to remove its floating view.
 */
package com.belvenix.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvenix.fragment.media.ListPlayServiceManager;
import com.belvenix.service.ListPlayService;
import com.belvenix.util.DensityUtils;

/**
 * 列表视频悬浮窗（ListPlayService）的控制器：没有全屏按钮，关闭按钮停止播放并移除悬浮窗。
 */
public class PlayController extends BaseStandardController {

    public PlayController(Context context) {
        super(context);
    }

    public PlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        // Hidden right after super.initView, so the floating window shows no full-screen control.
        fullScreenButton.setVisibility(GONE);
        int size = DensityUtils.dp2px(getContext(), 24);
        ImageView closeButton = new ImageView(getContext());
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(v -> close());
        topContainer.addView(closeButton, new LinearLayout.LayoutParams(size, size));
    }

    private void close() {
        // Each step checks for null, so closing still works with no attached player or no running
        // service.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The player is released first, so playback stops before its window is removed.
        ListPlayService service = ListPlayServiceManager.getListPlayService();
        if (service != null) {
            service.removeFloatView();
        }
    }
}
