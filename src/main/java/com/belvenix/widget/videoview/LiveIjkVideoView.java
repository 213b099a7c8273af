/*
 * Reconnects a live stream when it completes instead of ending playback, while earlier playlist
 * entries complete normally.
 */
package com.belvenix.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播播放器：广告播完后播放直播流；直播流没有结束，断开时重新连接，不报告播放完成。
 */
public class LiveIjkVideoView extends RealUrlVideoView {

    public LiveIjkVideoView(Context context) {
        super(context);
    }

    public LiveIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCompletion() {
        // The entry counts as live when its type is 0 and it is the last entry, or when there is
        // no list. Example: with two entries, finishing entry 1 with type 0 reconnects, while
        // finishing entry 0 moves on.
        boolean liveStream = mCurrentPlayType == 0
                && (mVideoModels == null || mCurrentVideoPosition >= mVideoModels.size() - 1);
        if (liveStream) {
            // Preparing again reconnects to the current entry and skips the base completion
            // handling.
            startPrepare();
            return;
        }
        super.onCompletion();
    }
}
