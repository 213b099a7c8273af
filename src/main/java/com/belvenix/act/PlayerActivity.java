/*
 * Plays a list of videos in an IjkVideoView. initViews builds one VideoModel per playlist URL, all
 * sharing a single StandardVideoController whose thumb shows the "url_image" cover, then starts
 * playback. The view follows the activity lifecycle: it is resumed in onResume, paused in onPause
 * and released in onDestroy, and it gets the first chance at the back key.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.belvenix.base.BaseActivity;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.devlin_n.videoplayer.controller.StandardVideoController;
import com.devlin_n.videoplayer.player.IjkVideoView;
import com.devlin_n.videoplayer.player.VideoModel;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页。
 * extras："title" 标题，"playlist" 视频地址列表（按顺序播放），"url_image" 封面图。
 */
@NBSInstrumented
public class PlayerActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.video_player)
    IjkVideoView ijkVideoView;

    @Override
    protected int getContentView() {
        return R.layout.activity_player;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        ArrayList<String> playlist = intent.getStringArrayListExtra("playlist");
        setTitle(title);

        // One controller is reused for every VideoModel, and the cover image is loaded into that
        // controller's thumb view.
        StandardVideoController controller = new StandardVideoController(this);
        ImageLoader2.load(this, intent.getStringExtra("url_image"), controller.getThumb());

        List<VideoModel> videoModels = new ArrayList<>();
        // The "playlist" extra must be present, because iterating a null list throws
        // NullPointerException; an empty list produces no models.
        for (String url : playlist) {
            // Every entry carries the same page title.
            videoModels.add(new VideoModel(url, title, controller, false, 0));
        }
        ijkVideoView.setVideos(videoModels).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is resumed after the base onResume, and paused after the base onPause below.
        ijkVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ijkVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // 在解绑前释放播放器
        ijkVideoView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 全屏时返回键先退出全屏
        if (!ijkVideoView.onBackPressed()) {
            // Only when the view returns false, meaning it did not consume the key, does the
            // activity's default back handling run.
            super.onBackPressed();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
