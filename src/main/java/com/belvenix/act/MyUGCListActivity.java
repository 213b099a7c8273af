/*
 * Sets the str_myugc title and places a new MyUGCListFragment built without arguments; its
 * lifecycle overrides only report events to the NBS agent before BaseActivity.
 */
package com.belvenix.act;

import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.ugc.MyUGCListFragment;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 我的投稿列表，承载 MyUGCListFragment。
 */
@NBSInstrumented
public class MyUGCListActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * No intent extras are read, so every launch gets the same fragment setup.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.str_myugc);
        replaceFragment(new MyUGCListFragment());
    }

    /**
     * Each NBS call is made before the matching super call, so the event is recorded ahead of the
     * base class's own handling.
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
