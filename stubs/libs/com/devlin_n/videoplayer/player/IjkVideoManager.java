// Stand-in for devlin_n videoplayer (not served by any registry here; a stand-in that plays nothing): keeps the one list player that was added to the manager.
package com.devlin_n.videoplayer.player;

public class IjkVideoManager {
    private static IjkVideoManager sInstance;
    private IjkVideoView mPlayer;

    private IjkVideoManager() {
    }

    public static IjkVideoManager instance() {
        if (sInstance == null) {
            synchronized (IjkVideoManager.class) {
                if (sInstance == null) {
                    sInstance = new IjkVideoManager();
                }
            }
        }
        return sInstance;
    }

    public void setCurrentVideoPlayer(IjkVideoView player) {
        mPlayer = player;
    }

    public IjkVideoView getCurrentVideoPlayer() {
        return mPlayer;
    }

    public void releaseVideoPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public boolean onBackPressed() {
        return mPlayer != null && mPlayer.onBackPressed();
    }
}
