/*
 * Reads the picture array, start index and title from the intent and builds a
 * PictureDetailFragment from them. It also keeps the index in a public field that starts at the
 * launch position, and the lifecycle overrides only report to the NBS agent.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.PictureDetailFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 图片详情，承载 PictureDetailFragment。
 * extras："pics" 图片数组，"title" 标题，"id" 起始位置。
 */
@NBSInstrumented
public class PictureDetailActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * 当前显示的图片位置，由 PictureDetailFragment 翻页时写入
     */
    public int currentPosition;

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        // Without an "id" extra the default 0 is used, so the pictures open at the first one; the
        // same value seeds currentPosition and the fragment's start index.
        currentPosition = intent.getIntExtra("id", 0);
        // The array and title go to the factory as received, null included when an extra is
        // missing.
        replaceFragment(PictureDetailFragment.newInstance(intent.getStringArrayExtra("pics"), currentPosition, intent.getStringExtra("title")));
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
