/*
 * Plays the live radio stream in a bound service and shows a floating bar over other windows while
 * the player page is closed. Every status change goes through updateStatus, which stores the value
 * and broadcasts it locally. The control receiver, the public setters and the player's prepared,
 * completion and error callbacks all call it. setRadio stores the programme and stops playback, so
 * a toggle must follow to start it, and showFloatWindow does nothing until a programme is set. The
 * Home-key receiver and onAppForeground pair up through pausedInBackground.
 */
package com.belvenix.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.belvenix.widget.FloatRadioBar;
import com.devlin_n.videoplayer.util.WindowUtil;
import com.devlin_n.videoplayer.widget.FloatView;

import java.io.IOException;

/**
 * 广播电台播放服务。页面与悬浮条通过本地广播 "CTL_ACTION"（opt=1 播放/暂停）控制播放，服务以
 * "UPDATE_ACTION" 广播当前状态（status：17 停止，18 播放中，19 暂停）。
 */
public class AudioService extends Service {
    public static final int STATUS_STOPPED = 17;
    public static final int STATUS_PLAYING = 18;
    public static final int STATUS_PAUSED = 19;

    private MediaPlayer mediaPlayer;
    /**
     * True once the current source is prepared, so a paused stream can be started again without
     * preparing it anew.
     */
    private boolean prepared;
    private int status = STATUS_STOPPED;
    private RadioBean radio;
    /**
     * Empty rather than null while no programme is set, because callers compare it with equals().
     */
    private String currentTid = "";
    /**
     * The address togglePlay starts from when nothing is playing. changeUrl replaces it and
     * release clears it. When it is null or empty, play does nothing.
     */
    private String liveUrl;

    private ControlReceiver controlReceiver;
    private HomeKeyReceiver homeKeyReceiver;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FloatView floatView;
    /**
     * True while floatView is attached to the window manager. It guards against adding the view
     * twice and against removing it when it is not attached.
     */
    private boolean added;
    /**
     * Set when the Home or recent-apps key paused the radio, so onAppForeground resumes only what
     * it paused itself.
     */
    private boolean pausedInBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        // Playback starts only here, once prepareAsync finishes. Marking prepared lets a later
        // resume restart the paused stream without preparing it again.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            updateStatus(STATUS_PLAYING);
        });
        // A live stream that ends, or fails, leaves the player stopped.
        mediaPlayer.setOnCompletionListener(mp -> updateStatus(STATUS_STOPPED));
        // Reset puts the player back to idle, so the next play call can set a data source.
        // Returning true marks the error as handled, so the completion listener is not called as
        // well.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mp.reset();
            prepared = false;
            updateStatus(STATUS_STOPPED);
            return true;
        });

        controlReceiver = new ControlReceiver();
        // Local broadcasts reach only receivers in this process. onDestroy unregisters this
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(controlReceiver, new IntentFilter("CTL_ACTION"));
        homeKeyReceiver = new HomeKeyReceiver();
        // The system sends this action when the Home or recent-apps key closes system dialogs,
        // with the key named in the "reason" extra.
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        initFloatWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not recreated by the system if the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(controlReceiver);
        unregisterReceiver(homeKeyReceiver);
        removeFloatView(false);
        mediaPlayer.release();
        // Clears the holder only if it still points at this instance, so a newer service stored
        // there is kept.
        if (ServiceHolder.getService() == this) {
            ServiceHolder.setService(null);
        }
        super.onDestroy();
    }

    //初始化悬浮条窗口
    private void initFloatWindow() {
        windowManager = WindowUtil.getWindowManager(getApplicationContext());
        layoutParams = new WindowManager.LayoutParams();
        // Drawing over other windows needs the overlay permission; from API 26 only the overlay
        // type is allowed for it.
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // START|TOP, so the offsets FloatView adds while dragging move the bar the same way.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 悬浮条默认显示在屏幕左侧中部
        layoutParams.x = 0;
        // For example, a screen 1920 pixels high gives y 960, so the top of the bar starts at
        // mid-screen.
        layoutParams.y = WindowUtil.getScreenHeight(getApplicationContext()) / 2;
        floatView = new FloatView(getApplicationContext(), windowManager, layoutParams);
        floatView.setBackgroundColor(Color.TRANSPARENT);
    }

    private void updateStatus(int status) {
        // The field is stored before broadcasting, so getStatus already agrees with what receivers
        // are told.
        this.status = status;
        Intent intent = new Intent("UPDATE_ACTION");
        intent.putExtra("status", status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 播放/暂停切换：播放中则暂停，已暂停则继续，否则从 liveUrl 重新开始播放。
     */
    private void togglePlay() {
        // Playing pauses the stream. Paused with a prepared source resumes it. Stopped, or paused
        // after the source was reset, prepares liveUrl from the start.
        if (status == STATUS_PLAYING) {
            mediaPlayer.pause();
            updateStatus(STATUS_PAUSED);
        } else if (status == STATUS_PAUSED && prepared) {
            mediaPlayer.start();
            updateStatus(STATUS_PLAYING);
        } else {
            play(liveUrl);
        }
    }

    /**
     * Prepares the stream asynchronously; playback and status 18 follow in onPrepared.
     */
    private void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // setDataSource is only allowed in the idle state, so the player is reset first, even when
        // it is already preparing or playing.
        mediaPlayer.reset();
        prepared = false;
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException | SecurityException
                | IOException | IllegalStateException e) {
            e.printStackTrace();
            mediaPlayer.reset();
            // A source that cannot be set is reported as stopped, the same as a playback error.
            updateStatus(STATUS_STOPPED);
        }
    }

    private void stop() {
        mediaPlayer.reset();
        prepared = false;
        // Cleared so onAppForeground cannot resume a stream that has since been stopped.
        pausedInBackground = false;
        updateStatus(STATUS_STOPPED);
    }

    /**
     * 设置要播放的节目。正在播放的节目先停止，下一次播放/暂停切换即开始播放新节目。
     */
    public void setRadio(RadioBean radio) {
        this.radio = radio;
        // A null tid is stored as "" so getCurrentTid never returns null.
        currentTid = radio.tid == null ? "" : radio.tid;
        liveUrl = radio.liveurl;
        // Stopping drops the old stream. The new liveUrl plays on the next toggle.
        stop();
    }

    /**
     * 播放页重新打开时调用：悬浮条让位给播放页；换了节目则先停掉旧节目，新节目由 setRadio 设置。
     */
    public void setProgramChanged(boolean changed) {
        // Only the bar is removed. Playback continues unless the programme changed.
        removeFloatView(false);
        if (changed) {
            stop();
        }
    }

    /**
     * 切换播放地址（如节目单中选中的回看地址），立即播放。
     */
    public void changeUrl(String url) {
        liveUrl = url;
        // play resets the player, so the current stream restarts even when the url is unchanged.
        play(url);
    }

    public String getCurrentTid() {
        return currentTid;
    }

    public int getStatus() {
        return status;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    /**
     * 停止播放并清除当前节目；服务本身继续存在，供下次播放使用。
     */
    public void release() {
        stop();
        radio = null;
        currentTid = "";
        liveUrl = null;
    }

    /**
     * 暂停或继续播放（视频开始播放时暂停广播）。
     */
    public void setPaused(boolean paused) {
        // Acts only from the matching state. Pausing while not playing does nothing, and resuming
        // needs a paused, prepared source.
        if (paused && status == STATUS_PLAYING) {
            mediaPlayer.pause();
            updateStatus(STATUS_PAUSED);
        } else if (!paused && status == STATUS_PAUSED && prepared) {
            mediaPlayer.start();
            updateStatus(STATUS_PLAYING);
        }
    }

    /**
     * 显示全局悬浮条（需已设置节目）。重复调用不会重复添加。
     */
    public void showFloatWindow() {
        if (added || radio == null) {
            return;
        }
        // The logo is preferred. The thumbnail is used when the logo is null or empty.
        String image = TextUtils.isEmpty(radio.radioLogo) ? radio.thumburl : radio.radioLogo;
        // The bar reopens the player with the same id, catid and background/logo pair that
        // ActivityLauncher.openAudioPlayer takes.
        FloatRadioBar bar = new FloatRadioBar(getApplicationContext(), image, radio.title, radio.tid,
                radio.catid, radio.radioBg, radio.radioLogo);
        floatView.setVisibility(View.VISIBLE);
        floatView.addView(bar);
        // The overlay window types need the draw-over-apps permission, and without it the window
        // manager rejects this call.
        windowManager.addView(floatView, layoutParams);
        added = true;
    }

    /**
     * 授予悬浮窗权限后显示悬浮条
     */
    public void showFloatBar() {
        showFloatWindow();
    }

    /**
     * 不显示悬浮条，播放不受影响
     */
    public void hideFloatBar() {
        removeFloatView(false);
    }

    /**
     * 移除悬浮条；stopPlay 为 true 时同时停止播放并清除节目（其他播放器接管时）。
     */
    public void removeFloatView(boolean stopPlay) {
        //如果已经移除了，就不用再移，否则会报错
        if (added) {
            windowManager.removeView(floatView);
            // Drops the old FloatRadioBar so the next showFloatWindow adds a fresh one built from
            // the current programme.
            floatView.removeAllViews();
            added = false;
        }
        if (stopPlay) {
            // release clears the programme, so showFloatWindow does nothing until setRadio runs
            // again.
            release();
        }
    }

    /**
     * 悬浮条的关闭按钮：停止播放、移除悬浮条；stopService 为 true 时结束服务。
     */
    public void close(boolean stopService) {
        removeFloatView(true);
        if (stopService) {
            // Dropped from the holder first, so the next player screen starts a new service.
            ServiceHolder.setService(null);
            stopSelf();
        }
    }

    /**
     * 程序回到前台：恢复按 Home 键时暂停的播放，并重新显示悬浮条。
     */
    public void onAppForeground() {
        // The Home-key receiver hides the bar and pauses playback only while the bar is attached,
        // so only that case needs undoing here.
        if (added) {
            if (pausedInBackground) {
                pausedInBackground = false;
                setPaused(false);
            }
            // Undoes the GONE that HomeKeyReceiver set.
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public class LocalBinder extends Binder {
        public AudioService getService() {
            //返回Service对象，方便外部调用Service中的方法
            return AudioService.this;
        }
    }

    /**
     * 电台节目信息
     */
    public static class RadioBean {
        public String liveurl;
        public String thumburl;
        public String title;
        public int catid;
        public String tid;
        public String radioLogo;
        public String radioBg;

        public RadioBean(String liveurl, String thumburl, String title, int catid, String tid, String radioLogo, String radioBg) {
            this.liveurl = liveurl;
            this.thumburl = thumburl;
            this.title = title;
            this.catid = catid;
            this.tid = tid;
            this.radioLogo = radioLogo;
            this.radioBg = radioBg;
        }
    }

    private class ControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other opt value is ignored, including a missing extra, which reads as -1.
            if (intent.getIntExtra("opt", -1) == 1) {
                togglePlay();
            }
        }
    }

    private class HomeKeyReceiver extends BroadcastReceiver {
        private final String reasonKey = "reason";
        private final String homeKeyValue = "homekey";
        private final String recentAppsValue = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(reasonKey);
            // Home and recent apps both pause the radio and hide the bar while it is shown;
            // onAppForeground brings both back.
            if (added && (homeKeyValue.equals(reason) || recentAppsValue.equals(reason))) {
                // The flag is set only when the radio was playing, so a stream the user had paused
                // stays paused on return.
                if (status == STATUS_PLAYING) {
                    setPaused(true);
                    pausedInBackground = true;
                }
                floatView.setVisibility(View.GONE);
            }
        }
    }
}
