/*
 * Keeps one floating video window above other apps and moves a single shared video view into and
 * out of it. The constructor creates the video view, registers a receiver for system-dialog close
 * broadcasts and builds the window layout, so the layout is ready before show is first called.
 * show gives the video view a floating controller and a listener, puts it inside the float view
 * and adds the float view to the window manager; hide undoes these steps. The isAdded flag is
 * checked by show, hide, resume and the receiver, so each one acts only when the window is in the
 * state it expects.
 */
package com.belvenix.fragment.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.belvenix.app.MyApplication;
import com.belvenix.weinan.R;
import com.belvenix.widget.videoview.FloatVodController;
import com.belvenix.widget.videoview.RealUrlVideoView;
import com.devlin_n.videoplayer.listener.MyVideoListener;
import com.devlin_n.videoplayer.player.VideoModel;
import com.devlin_n.videoplayer.util.WindowUtil;
import com.devlin_n.videoplayer.widget.FloatView;

import java.util.List;

/**
 * 悬浮窗管理
 */

public class FloatWindowManager {

    /**
     * Created once by getInstance; the context from that first call builds the video view and
     * registers the receiver, and contexts passed on later calls are ignored.
     */
    private static FloatWindowManager instance;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FloatView floatView;
    private RealUrlVideoView videoView;
    /**
     * True from the end of show until the next hide, which stops the float view from being added
     * twice or removed while absent.
     */
    private boolean isAdded;
    private HomeKeyReceiver receiver;

    private FloatWindowManager(Context context) {
        videoView = new RealUrlVideoView(context);
        receiver = new HomeKeyReceiver();
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        initWindow(context);
    }

    /**
     * The outer null test skips the lock once the manager exists; the inner test stops two threads
     * that both passed the outer test from each building a manager.
     */
    public static FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager(context);
                }
            }
        }
        return instance;
    }

    public RealUrlVideoView getVideoView() {
        return videoView;
    }

    private void initWindow(Context context) {
        windowManager = WindowUtil.getWindowManager(context);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.windowAnimations = R.style.FloatWindowAnimation;

        // Width is 200dp in pixels, and the height is width / 4 * 3 for a 4:3 box with the
        // division done first, so a width of 550 px gives 550 / 4 = 137, then 137 * 3 = 411 rather
        // than 412.5.
        int width = WindowUtil.dp2px(context, 200);
        layoutParams.width = width;
        layoutParams.height = width / 4 * 3;

        int screenWidth = WindowUtil.getScreenWidth(context);
        // With START|TOP gravity, this x puts the window's right edge on the screen's right edge;
        // on a 1080 px screen with a 550 px window, x is 530.
        layoutParams.x = screenWidth - width;
        layoutParams.y = 0;

        floatView = new FloatView(context, windowManager, layoutParams);
    }

    public void show() {
        if (isAdded) return;

        // A new controller is built on each show and seeded with the video view's current play and
        // player states, so the floating controls pick up the playback already in progress.
        FloatVodController controller = new FloatVodController(MyApplication.getInstance());
        controller.setPlayState(videoView.getCurrentState());
        controller.setPlayerState(videoView.getCurrentPlayerState());
        List<VideoModel> videoList = videoView.getVideoList();
        // Every queued video model gets the same controller; a null list is skipped.
        if (videoList != null) {
            for (VideoModel model : videoList) {
                model.controller = controller;
            }
        }
        videoView.setVideoController(controller);
        videoView.setVideoListener(videoListener);
        floatView.addView(videoView);
        windowManager.addView(floatView, layoutParams);
        isAdded = true;
    }

    public void hide() {
        if (!isAdded) return;

        // The float view leaves the window first, then the listener is cleared so onComplete no
        // longer releases playback, and then the video view is detached so the next show can add
        // it to the float view again.
        windowManager.removeView(floatView);
        videoView.setVideoListener(null);
        floatView.removeAllViews();
        isAdded = false;
    }

    public boolean isShowing() {
        return isAdded;
    }

    /**
     * Brings back a window that the receiver hid: restarts the video and makes the float view
     * visible, but only while it is still added.
     */
    public void resume() {
        if (!isAdded) return;
        videoView.resume();
        floatView.setVisibility(View.VISIBLE);
    }

    /**
     * Both the home and recent-apps reasons pause the video and set the float view to GONE without
     * removing it, so isAdded stays true and resume can restore it.
     */
    private class HomeKeyReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A broadcast with no reason extra is ignored.
                if (reason == null) {
                    return;
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    //表示按了home键,程序到了后台
                    if (isAdded){
                        videoView.pause();
                        floatView.setVisibility(View.GONE);
                    }
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    //表示长按home键,显示最近使用的程序列表
                    if (isAdded){
                        videoView.pause();
                        floatView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Attached only between show and hide, so release2 runs on completion only while the floating
     * window is up.
     */
    private MyVideoListener videoListener = new MyVideoListener() {
        @Override
        public void onComplete() {
            super.onComplete();
            VideoPlayManager.getInstance().release2();
        }
    };
}
