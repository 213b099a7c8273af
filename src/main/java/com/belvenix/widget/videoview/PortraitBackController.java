/*
 * Controller for inline list playback that adds a back button at the left of the top bar, visible
 * only in full-screen mode. The button leaves full screen through the attached player.
 * setPlayerState keeps the button's visibility in step with the player's mode.
 */
package com.belvenix.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvenix.util.DensityUtils;
import com.belvenix.weinan.R;
import com.devlin_n.videoplayer.player.IjkVideoView;

/**
 * 列表内播放的控制器：全屏时标题栏左侧显示返回按钮，点击回到竖屏列表。
 */
public class PortraitBackController extends BaseStandardController {

    private ImageView backButton;

    public PortraitBackController(Context context) {
        super(context);
    }

    public PortraitBackController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        int size = DensityUtils.dp2px(getContext(), 24);
        backButton = new ImageView(getContext());
        backButton.setImageResource(R.drawable.ic_action_back);
        // Starts hidden until setPlayerState reports full screen.
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(v -> backToPortrait());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = DensityUtils.dp2px(getContext(), 8);
        // Index 0 places the button ahead of the controls the base class put in the top bar.
        topContainer.addView(backButton, 0, params);
    }

    private void backToPortrait() {
        if (mediaPlayer != null) {
            // Does nothing when no player is attached.
            mediaPlayer.stopFullScreen();
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        // Any mode other than full screen hides the button, so it disappears again once the player
        // leaves full screen.
        backButton.setVisibility(playerState == IjkVideoView.PLAYER_FULL_SCREEN ? VISIBLE : GONE);
    }
}
