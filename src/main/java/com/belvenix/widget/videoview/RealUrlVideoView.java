/*
 * Extends the playlist player so image-ad entries show a picture with a seconds countdown instead
 * of going to the media player. startPrepare chooses the path: a type 2 entry shows the overlay
 * and starts a one-second tick. When the tick reaches zero, the overlay hides and onCompletion is
 * called, just as when a video ends. The overlay is built on first use and then reused. pause,
 * resume and release stop, restart or clear the tick so the countdown follows playback.
 */
package com.belvenix.widget.videoview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.image.ImageLoader;
import com.devlin_n.videoplayer.player.IjkVideoView;
import com.devlin_n.videoplayer.player.VideoModel;
import com.devlin_n.videoplayer.util.WindowUtil;

/**
 * 按播放列表播放的播放器：视频条目（主视频、视频广告）把地址交给播放器；
 * 图片广告（playType 2）不交给播放器，而是显示图片并倒计时，时间到后播放下一条，点击图片打开广告链接。
 */
public class RealUrlVideoView extends IjkVideoView {

    private static final int PLAY_TYPE_IMAGE_AD = 2;

    private FrameLayout imageAdLayout;
    private ImageView imageAdView;
    private TextView countdownView;
    private boolean showingImageAd;
    private int adSecondsLeft;

    /**
     * Counts down once per second. Example: with time 5 the view shows 5, then 4 after one second;
     * the fifth tick calls onCompletion without ever showing 0.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            adSecondsLeft--;
            if (adSecondsLeft <= 0) {
                hideImageAd();
                onCompletion();
            } else {
                countdownView.setText(adSecondsLeft + "秒");
                postDelayed(this, 1000);
            }
        }
    };

    public RealUrlVideoView(Context context) {
        super(context);
    }

    public RealUrlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void startPrepare() {
        // Clears any overlay or pending tick from the previous entry before the next one starts,
        // whatever its type.
        hideImageAd();
        // mCurrentVideoPosition must be a valid index into mVideoModels here. Image ads never
        // reach super.startPrepare, so the media player gets no URL for them.
        if (mCurrentPlayType == PLAY_TYPE_IMAGE_AD && mVideoModels != null) {
            showImageAd(mVideoModels.get(mCurrentVideoPosition));
            return;
        }
        super.startPrepare();
    }

    private void showImageAd(final VideoModel model) {
        // 没有展示时间的图片广告直接跳过
        if (model.time <= 0) {
            onCompletion();
            return;
        }
        if (imageAdLayout == null) {
            createImageAdLayout();
        }
        // Clearing the old picture keeps the previous ad from showing while the new one loads.
        imageAdView.setImageDrawable(null);
        ImageLoader.with(getContext()).load(model.img).into(imageAdView);
        // The listener captures this entry's model, so a click opens the link of the ad currently
        // on screen.
        imageAdView.setOnClickListener(v -> openAdLink(model));
        adSecondsLeft = model.time;
        countdownView.setText(adSecondsLeft + "秒");
        imageAdLayout.setVisibility(VISIBLE);
        // Brought to the front so the overlay covers any video surface added after it was created.
        imageAdLayout.bringToFront();
        showingImageAd = true;
        // Reports STATE_PLAYING while the image is up; resume restarts the tick only when
        // isPlaying is true.
        setPlayState(STATE_PLAYING);
        // The first tick runs after a full second, so the starting number stays on screen for one
        // second.
        postDelayed(countdown, 1000);
    }

    private void createImageAdLayout() {
        Context context = getContext();
        imageAdLayout = new FrameLayout(context);
        imageAdView = new ImageView(context);
        imageAdView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageAdLayout.addView(imageAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        countdownView = new TextView(context);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setBackgroundColor(0x80000000);
        int padding = DensityUtils.dp2px(context, 4);
        countdownView.setPadding(padding * 2, padding, padding * 2, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(padding * 2, padding * 2, padding * 2, padding * 2);
        imageAdLayout.addView(countdownView, params);
        // Added as a full-size child of the player, on top of the views added before it.
        addView(imageAdLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void openAdLink(VideoModel model) {
        // Uses the Activity found from the context when there is one, so the browser opens in the
        // current task.
        Activity activity = WindowUtil.scanForActivity(getContext());
        if (activity != null) {
            ActivityLauncher.openBrowser(activity, model.title, model.img, model.url);
        } else {
            // 悬浮窗中的播放器没有Activity，在新任务中打开
            ActivityLauncher.openBrowserNewTask(getContext(), model.title, model.img, model.url);
        }
    }

    private void hideImageAd() {
        // Removing the callback stops the countdown, so hiding early never triggers a late
        // onCompletion.
        removeCallbacks(countdown);
        if (imageAdLayout != null) {
            imageAdLayout.setVisibility(GONE);
        }
        showingImageAd = false;
    }

    @Override
    public void pause() {
        super.pause();
        // Pausing only removes the tick; adSecondsLeft keeps its value, so resume continues from
        // the same number.
        if (showingImageAd) {
            removeCallbacks(countdown);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Cancelling first means a resume without an earlier pause cannot queue two ticks. The
        // restarted tick waits a full second, so any part of a second that passed before the pause
        // is lost.
        if (showingImageAd && isPlaying()) {
            removeCallbacks(countdown);
            postDelayed(countdown, 1000);
        }
    }

    @Override
    public void release() {
        // Hiding first cancels the countdown, so no tick can call onCompletion on a released
        // player.
        hideImageAd();
        super.release();
    }
}
