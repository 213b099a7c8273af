// Stand-in for devlin_n videoplayer (not served by any registry here; a stand-in that plays nothing): base of the controllers, the view shown inside a player that follows its play and screen state.
package com.devlin_n.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.devlin_n.videoplayer.listener.MyControllerListener;
import com.devlin_n.videoplayer.player.IjkVideoView;

public abstract class BaseVideoController extends FrameLayout {
    protected View controllerView;
    protected IjkVideoView mediaPlayer;
    protected MyControllerListener controllerListener;
    protected boolean mShowing = true;
    protected int currentPlayState = IjkVideoView.STATE_IDLE;
    protected int currentPlayerState = IjkVideoView.PLAYER_NORMAL;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** a layout to inflate into the controller, or 0 */
    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
        if (getLayoutId() != 0) {
            controllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        }
    }

    public void setMediaPlayer(IjkVideoView mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setPlayState(int playState) {
        currentPlayState = playState;
    }

    public void setPlayerState(int playerState) {
        currentPlayerState = playerState;
    }

    public void setControllerListener(MyControllerListener listener) {
        this.controllerListener = listener;
    }

    public void show() {
        mShowing = true;
    }

    public void hide() {
        mShowing = false;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** starts or resumes when not playing, pauses when playing */
    protected void doPauseResume() {
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    protected void doStartStopFullScreen() {
        if (mediaPlayer == null) return;
        if (mediaPlayer.isFullScreen()) {
            mediaPlayer.stopFullScreen();
        } else {
            mediaPlayer.startFullScreen();
        }
    }
}
