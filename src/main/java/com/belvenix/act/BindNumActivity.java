/*
 * Hosts the phone-binding form by reading two string extras from the launching intent and handing
 * them to BindNumFragment.newInstance; the four lifecycle overrides only report to the NBS agent
 * before deferring to BaseActivity.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.me.BindNumFragment;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 第三方登录后绑定手机号，承载 BindNumFragment。
 * extras "bindtoken" 和 "needbind" 由 ActivityLauncher.openBindNum 放入。
 */
@NBSInstrumented
public class BindNumActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        setTitle(R.string.ld_title_bind_num);
        // getStringExtra returns null for a missing key, so an intent without "bindtoken" or
        // "needbind" passes null into the fragment factory unchanged.
        replaceFragment(BindNumFragment.newInstance(intent.getStringExtra("bindtoken"), intent.getStringExtra("needbind")));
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

    /**
     * Marks the activity as started with the NBS state monitor before the normal start; onStop
     * below mirrors this with activityStopped.
     */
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
