/*
 * Adds tap-to-toggle and timed auto-hide to the library's standard controller. show and hide are
 * overridden so every show also reveals the start button and restarts a three-second timer, and
 * every hide cancels that timer. The timer is armed only while playing, so in any other state the
 * bars stay up. setPlayState drives this: playing schedules the hide, while paused, idle,
 * completed or error force the bars visible.
 */
package com.belvenix.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;

import com.devlin_n.videoplayer.controller.StandardVideoController;
import com.devlin_n.videoplayer.player.IjkVideoView;

/**
 * 标准控制器：点击画面显示或隐藏控制栏，播放中显示3秒后自动隐藏，暂停和结束时一直显示。
 */
public class BaseStandardController extends StandardVideoController {

    private static final long AUTO_HIDE_DELAY = 3000;

    private final Runnable autoHide = () -> hide();

    public BaseStandardController(Context context) {
        super(context);
    }

    public BaseStandardController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        setOnClickListener(v -> toggleShowing());
    }

    private void toggleShowing() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // scheduleAutoHide checks currentPlayState, so it arms the timer only if the base call has
        // already stored the new state.
        if (playState == IjkVideoView.STATE_PLAYING) {
            scheduleAutoHide();
        } else if (playState == IjkVideoView.STATE_PAUSED || playState == IjkVideoView.STATE_IDLE
                || playState == IjkVideoView.STATE_PLAYBACK_COMPLETED || playState == IjkVideoView.STATE_ERROR) {
            show();
        }
    }

    @Override
    public void show() {
        super.show();
        startPlayButton.setVisibility(VISIBLE);
        scheduleAutoHide();
    }

    @Override
    public void hide() {
        super.hide();
        startPlayButton.setVisibility(GONE);
        removeCallbacks(autoHide);
    }

    private void scheduleAutoHide() {
        removeCallbacks(autoHide);
        // Cancelling first keeps at most one pending hide, so each show during playback restarts
        // the full 3000 ms.
        if (currentPlayState == IjkVideoView.STATE_PLAYING) {
            postDelayed(autoHide, AUTO_HIDE_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending hide before detaching stops it from running on a view that is no
        // longer attached.
        removeCallbacks(autoHide);
        super.onDetachedFromWindow();
    }
}
