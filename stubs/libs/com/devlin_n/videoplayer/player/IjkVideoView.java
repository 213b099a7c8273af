// Stand-in for devlin_n videoplayer (not served by any registry here; a stand-in that plays nothing): the player view; it keeps url, title, list, play and screen state and shows its controller, but decodes nothing.
package com.devlin_n.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.devlin_n.videoplayer.controller.BaseVideoController;
import com.devlin_n.videoplayer.listener.MyVideoListener;
import com.devlin_n.videoplayer.util.Constants;
import com.devlin_n.videoplayer.util.WindowUtil;

import java.util.List;

public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;
    public static final int PLAYER_TINY_SCREEN = 12;

    /** holds the picture (none here) and the controller */
    protected FrameLayout playerContainer;
    protected BaseVideoController mVideoController;
    protected MyVideoListener mVideoListener;

    protected String mCurrentUrl;
    protected String mCurrentTitle = "";
    protected List<VideoModel> mVideoModels;
    protected int mCurrentVideoPosition;
    protected int mCurrentPlayType;
    protected boolean isCache;

    protected int mCurrentState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected boolean isFullScreen;
    protected boolean addToPlayerManager;
    protected int mCurrentPosition;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Constants.SCREEN_WIDTH = WindowUtil.getScreenWidth(context);
        Constants.SCREEN_HEIGHT = WindowUtil.getScreenHeight(context);
        initView();
    }

    protected void initView() {
        playerContainer = new FrameLayout(getContext());
        playerContainer.setBackgroundColor(Color.BLACK);
        addView(playerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- source ----

    public IjkVideoView setUrl(String url) {
        this.mCurrentUrl = url;
        return this;
    }

    public IjkVideoView setTitle(String title) {
        if (title != null) {
            this.mCurrentTitle = title;
        }
        return this;
    }

    public IjkVideoView setVideoController(BaseVideoController controller) {
        playerContainer.removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            controller.setMediaPlayer(this);
            playerContainer.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    /** plays the list from its first entry; each entry brings its own url, title, controller and play type */
    public IjkVideoView setVideos(List<VideoModel> videoModels) {
        this.mVideoModels = videoModels;
        this.mCurrentVideoPosition = 0;
        if (videoModels != null && videoModels.size() > 0) {
            applyVideoModel(videoModels.get(0));
        }
        return this;
    }

    protected void applyVideoModel(VideoModel model) {
        mCurrentUrl = model.url;
        mCurrentTitle = model.title == null ? "" : model.title;
        mCurrentPlayType = model.playType;
        // The cache flag is stored, but this stub opens nothing through a cache.
        isCache = model.isCache;
        setVideoController(model.controller);
    }

    public IjkVideoView addToPlayerManager() {
        addToPlayerManager = true;
        return this;
    }

    public IjkVideoView setVideoListener(MyVideoListener listener) {
        this.mVideoListener = listener;
        return this;
    }

    // ---- playback ----

    public void start() {
        if (mCurrentState == STATE_IDLE || mCurrentState == STATE_ERROR || mCurrentState == STATE_PLAYBACK_COMPLETED) {
            if (addToPlayerManager) {
                IjkVideoManager manager = IjkVideoManager.instance();
                if (manager.getCurrentVideoPlayer() != this) {
                    manager.releaseVideoPlayer();
                    manager.setCurrentVideoPlayer(this);
                }
            }
            startPrepare();
        } else if (isInPlaybackState()) {
            setPlayState(STATE_PLAYING);
        }
    }

    /** opens the current url: no decoder runs here, so the player goes straight to playing */
    protected void startPrepare() {
        if (mCurrentUrl == null || mCurrentUrl.trim().isEmpty()) {
            return;
        }
        mCurrentPosition = 0;
        setPlayState(STATE_PREPARING);
        if (mVideoListener != null) {
            mVideoListener.onChangeUrl(mCurrentUrl);
        }
        setPlayState(STATE_PREPARED);
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (isPlaying()) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (isInPlaybackState() && !isPlaying()) {
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * Only the state and the manager slot are reset; there is no decoder here to free.
     */
    public void release() {
        mCurrentPosition = 0;
        setPlayState(STATE_IDLE);
        if (IjkVideoManager.instance().getCurrentVideoPlayer() == this) {
            IjkVideoManager.instance().setCurrentVideoPlayer(null);
        }
    }

    /**
     * What the decoder reports when the current item ends: the next list entry starts, or after
     * the last one the player completes and tells its listener.
     */
    public void onCompletion() {
        mCurrentPosition = 0;
        if (mVideoModels != null && mCurrentVideoPosition < mVideoModels.size() - 1) {
            mCurrentVideoPosition++;
            applyVideoModel(mVideoModels.get(mCurrentVideoPosition));
            startPrepare();
            return;
        }
        setPlayState(STATE_PLAYBACK_COMPLETED);
        if (mVideoListener != null) {
            mVideoListener.onComplete();
        }
    }

    protected void setPlayState(int state) {
        mCurrentState = state;
        if (mVideoController != null) {
            mVideoController.setPlayState(state);
        }
    }

    protected void setPlayerState(int state) {
        mCurrentPlayerState = state;
        if (mVideoController != null) {
            mVideoController.setPlayerState(state);
        }
    }

    protected boolean isInPlaybackState() {
        return mCurrentState == STATE_PREPARED || mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED
                || mCurrentState == STATE_BUFFERING || mCurrentState == STATE_BUFFERED || mCurrentState == STATE_PLAYBACK_COMPLETED;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING || mCurrentState == STATE_BUFFERING || mCurrentState == STATE_BUFFERED;
    }

    /**
     * mCurrentPosition is only ever set to 0 here, so this is always 0; the library reports how
     * far playback has got.
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Always 0 in this stub, since nothing is decoded; the library returns the media's length.
     */
    public int getDuration() {
        return 0;
    }

    // ---- screen ----

    public void startFullScreen() {
        Activity activity = WindowUtil.scanForActivity(getContext());
        if (activity == null || isFullScreen) return;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        Activity activity = WindowUtil.scanForActivity(getContext());
        if (activity == null || !isFullScreen) return;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean onBackPressed() {
        if (isFullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    // ---- state for controllers and subclasses ----

    public String getTitle() {
        return mCurrentTitle;
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    public BaseVideoController getVideoController() {
        return mVideoController;
    }

    public List<VideoModel> getVideoList() {
        return mVideoModels;
    }

    public int getCurrentVideoPosition() {
        return mCurrentVideoPosition;
    }

    public int getCurrentPlayType() {
        return mCurrentPlayType;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }
}
