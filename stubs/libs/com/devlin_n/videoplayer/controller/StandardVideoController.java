// Stand-in for devlin_n videoplayer (not served by any registry here; a stand-in that plays nothing): the standard controller: thumbnail, title, play/pause and full-screen buttons.
package com.devlin_n.videoplayer.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.devlin_n.videoplayer.player.IjkVideoView;
import com.devlin_n.videoplayer.util.WindowUtil;

public class StandardVideoController extends BaseVideoController implements View.OnClickListener {
    protected ImageView thumb;
    protected TextView title;
    protected ImageView startPlayButton;
    protected TextView fullScreenButton;
    protected LinearLayout topContainer;
    protected LinearLayout bottomContainer;
    protected boolean isLive;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Views are built in code with only a thumbnail, title, play button and text full-screen
     * button; the library's controller inflates a layout that also has a seek bar and time views,
     * and it hides itself after a delay, which show() here never does.
     */
    @Override
    protected void initView() {
        super.initView();
        Context context = getContext();
        int padding = WindowUtil.dp2px(context, 10);

        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topContainer = new LinearLayout(context);
        topContainer.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        topContainer.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startPlayButton = new ImageView(context);
        startPlayButton.setImageResource(android.R.drawable.ic_media_play);
        startPlayButton.setOnClickListener(this);
        addView(startPlayButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bottomContainer = new LinearLayout(context);
        bottomContainer.setGravity(Gravity.END);
        bottomContainer.setPadding(padding, padding, padding, padding);
        fullScreenButton = new TextView(context);
        fullScreenButton.setTextColor(Color.WHITE);
        fullScreenButton.setText("全屏");
        fullScreenButton.setOnClickListener(this);
        bottomContainer.addView(fullScreenButton);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void onClick(View v) {
        if (v == startPlayButton) {
            doPauseResume();
        } else if (v == fullScreenButton) {
            doStartStopFullScreen();
        }
    }

    public ImageView getThumb() {
        return thumb;
    }

    public TextView getTitleTextView() {
        return title;
    }

    /** marks the source as a live stream */
    public void setLive(boolean live) {
        // The flag is only stored; nothing in this class reads it.
        isLive = live;
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
            case IjkVideoView.STATE_ERROR:
                thumb.setVisibility(VISIBLE);
                startPlayButton.setImageResource(android.R.drawable.ic_media_play);
                break;
            case IjkVideoView.STATE_PLAYING:
            case IjkVideoView.STATE_BUFFERING:
            case IjkVideoView.STATE_BUFFERED:
                thumb.setVisibility(GONE);
                startPlayButton.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case IjkVideoView.STATE_PAUSED:
                startPlayButton.setImageResource(android.R.drawable.ic_media_play);
                break;
        }
        if (mediaPlayer != null && TextUtils.isEmpty(title.getText())) {
            title.setText(mediaPlayer.getTitle());
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        fullScreenButton.setText(playerState == IjkVideoView.PLAYER_FULL_SCREEN ? "退出全屏" : "全屏");
    }

    @Override
    public void show() {
        super.show();
        topContainer.setVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        super.hide();
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
    }
}
