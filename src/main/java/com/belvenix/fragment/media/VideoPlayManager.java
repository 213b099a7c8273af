/*
 * Lazily created singleton that owns the shared video view held by FloatWindowManager and moves it
 * between the floating window and a list row's container. It remembers the playing vod id, name,
 * list and row position; restoreInList compares these with a newly attached row to decide whether
 * the player should go back into that row. release stops playback only when the floating window is
 * hidden and keeps the playlist, while release2 always stops it and clears all remembered state.
 * replay reopens the player activity from the stored list.
 */
package com.belvenix.fragment.media;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belvenix.act.MainActivity;
import com.belvenix.app.MyApplication;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DebugLog;
import com.belvenix.entity.VodListResponse;
import com.belvenix.widget.videoview.AdController;
import com.belvenix.widget.videoview.PortraitBackController;
import com.belvenix.widget.videoview.RealUrlVideoView;
import com.devlin_n.videoplayer.player.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayManager {

    /**
     * Created with double-checked locking in getInstance.
     */
    private static VideoPlayManager instance;
    private String vodId;
    private String vodName;
    private MainActivity activity;
    /**
     * -1 means no list row owns the player. setPlayingPosition sets it, and release, release2 and
     * replay reset it.
     */
    private int playPosition = -1;
    private ArrayList<com.belvenix.entity.VodListResponse.DataBean.VodlistBean> vodList;

    /**
     * Wraps the one video view and the floating window that can show it. Every player call here
     * goes through it.
     */
    private FloatWindowManager playerHolder = FloatWindowManager.getInstance(MyApplication.getInstance());

    private VideoPlayManager() {

    }

    public static VideoPlayManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayManager.class) {
                if (instance == null) {
                    instance =  new VideoPlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定MainActivity实例
     * @param activity MainActivity实例
     */
    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public MainActivity getActivity() {
        return activity;
    }

    public RealUrlVideoView getPlayer() {
        return playerHolder.getVideoView();
    }

    public FloatWindowManager getPlayerHolder() {
        return playerHolder;
    }

    public void setPlaylist(String id , String title , ArrayList<VodListResponse.DataBean.VodlistBean> vodList) {
        vodId = id;
        vodName = title;
        this.vodList = vodList;
    }

    public void release2() {
        // 关闭窗口，释放播放器
        if (playerHolder.isShowing()){
            playerHolder.hide();
        }else {
            ViewGroup parent = detachVideoView();
            if (parent != null) {
                parent.setVisibility(View.GONE);
            }
        }

        // The controller is dropped after release, so the next owner must attach its own.
        getPlayer().release();
        getPlayer().setVideoController(null);
        // Reset to empty strings rather than null, so that the equals() calls in
        // restoreInList() can still run after a release.
        vodId = "";
        vodName = "";
        vodList = null;
        playPosition = -1;
    }

    /**
     * 关闭悬浮窗，释放播放器
     */
    public void closeFloatWindow() {
        release2();
    }

    /**
     * 停止播放视频
     */
    public void release() {
        // Does nothing while the floating window is up, so playback survives a row scrolling away.
        if (playerHolder.isShowing()) return;
        detachVideoView();
        getPlayer().release();
        playPosition = -1;
    }

    /**
     * 显示小屏播放界面
     * @param flSmall 承载小屏的容器
     * @param flBack 承载返回界面的容器
     */
    public void showFloatWindow(RelativeLayout flSmall, FrameLayout flBack) {
        // The row's placeholder is shown and its player container hidden before the view is moved
        // into the floating window.
        flSmall.setVisibility(View.VISIBLE);
        flBack.setVisibility(View.GONE);
        detachVideoView();
        playerHolder.show();
    }

    /**
     * 恢复VideoView及其控制器的播放状态
     * @param index position
     * @param flSmall fl_small
     * @param flBack fl_back
     */
    public void restoreInList(int index, RelativeLayout flSmall, FrameLayout flBack, String vodId , String vodName) {
        // Fields are read through getInstance(), which is this same singleton. If index equals
        // playPosition, vodId and vodName must be non-null, which holds after setPlaylist
        // (non-null values) or release2.
        DebugLog.logInfo("onChildViewAttachedToWindow" + getInstance().playPosition);
        if (index == getInstance().playPosition
                && getInstance().vodId.equals(vodId)
                && getInstance().vodName.equals(vodName)) {

            flSmall.setVisibility(View.GONE);
            flBack.setVisibility(View.VISIBLE);

            // The floating window is hidden before the view is added to flBack, so only one
            // container shows the player.
            playerHolder.hide();

            RealUrlVideoView videoView = getPlayer();
            int playType = videoView.getCurrentPlayType();
            // Play type 0 gets a PortraitBackController and type 1 an AdController with its detail
            // button hidden. Each controller copies the view's current play and player states.
            // Type 2 has no controller.
            if (playType == 0) {
                PortraitBackController controller = new PortraitBackController(flBack.getContext());
                videoView.setVideoController(controller);
                controller.setPlayState(videoView.getCurrentState());
                controller.setPlayerState(videoView.getCurrentPlayerState());
            } else if (playType == 1) {
                AdController controller = new AdController(flBack.getContext());
                controller.getAdDetailButton().setVisibility(View.GONE);
                videoView.setVideoController(controller);
                controller.setPlayState(videoView.getCurrentState());
                controller.setPlayerState(videoView.getCurrentPlayerState());
            } else if (playType == 2) {
                videoView.setVideoController(null);
            }

            // Queued VideoModels of type 0 or 1 get new controllers of the same kind built on
            // flBack's context; other types keep theirs.
            List<VideoModel> videoList = videoView.getVideoList();
            if (videoList != null) {
                for (VideoModel item : videoList) {
                    if (item.playType == 0) {
                        item.controller = new PortraitBackController(flBack.getContext());
                    } else if (item.playType == 1) {
                        item.controller = new AdController(flBack.getContext());
                    }
                }
            }
            flBack.addView(videoView);
        }
    }

    /**
     * Returns the former parent so callers can hide it. Returns null when the view has no parent
     * or the parent is not a ViewGroup.
     */
    public ViewGroup detachVideoView() {
        RealUrlVideoView videoView = getPlayer();
        ViewParent parent = videoView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(videoView);
            return group;
        }
        return null;
    }

    /**
     * 设置播放索引
     *  @param position 播放索引
     */
    public void setPlayingPosition(int position) {
        DebugLog.logInfo("setPlayingPosition" + position);
        playPosition = position;
    }

    public int getPlayingPosition() {
        return playPosition;
    }

    public void replay() {
        // The floating window is hidden and no row owns the player before the vod player is
        // reopened from the stored list, name and id.
        playerHolder.hide();
        playPosition = -1;
        ActivityLauncher.openVodPlayer(getActivity(), null, vodList, vodName, vodId, true);
    }

}
