/*
 * Adds nothing to RealUrlVideoView beyond its two constructors, so it plays playlists, including
 * image ads, exactly as that class does.
 */
package com.belvenix.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表视频悬浮窗（ListPlayService）中的播放器，按播放列表播放，支持图片广告
 */
public class CutvVideoView extends RealUrlVideoView {

    public CutvVideoView(Context context) {
        super(context);
    }

    public CutvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
