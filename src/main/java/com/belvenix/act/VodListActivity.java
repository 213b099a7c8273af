/*
 * Shows the video list of one on-demand channel. initViews reads the channel id, title, video type
 * and share data from the launching intent and builds a VodListFragment from them. The title is
 * used for the title bar, the fragment and the share dialog. The back key goes to the fragment
 * first.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.media.VodListFragment;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点播栏目的视频列表，承载 VodListFragment。
 * extras："fid"、"title"、"video_type"，以及分享用的 "share_url"、"url_image"。
 */
@NBSInstrumented
public class VodListActivity extends BaseActivity implements TraceFieldInterface {

    private VodListFragment listFragment;
    private String title;
    private String shareUrl;
    private String imageUrl;

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        // All the extras are optional; a missing string comes back as null.
        title = intent.getStringExtra("title");
        shareUrl = intent.getStringExtra("share_url");
        imageUrl = intent.getStringExtra("url_image");
        setTitle(title);

        // 没有分享链接（如从搜索进入）时不显示分享按钮
        if (!Validator.isEmpty(shareUrl)) {
            // The title is passed for both of the last two share arguments.
            setTitleBarRight(R.drawable.ic_share, v -> ShareDialogHelper.showShareDialog(this, shareUrl, imageUrl, title, title));
        }

        // video_type defaults to 0 when the caller did not set it.
        listFragment = VodListFragment.newInstance(intent.getStringExtra("fid"), title, intent.getIntExtra("video_type", 0));
        replaceFragment(listFragment);
    }

    @Override
    public void onBackPressed() {
        // 列表内播放时返回键先交给播放器
        if (!listFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * This hook and the three lifecycle hooks below it report the event to the tracing agent
     * before the normal handling.
     */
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
