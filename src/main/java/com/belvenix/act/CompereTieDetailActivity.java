/*
 * Shows one post's detail. It sets a fixed title and hands the intent's "fid", "tid", "type" and
 * "url" extras straight to CompereTieDetailFragment.newInstance. The other overrides only notify
 * the tracing agent around the standard lifecycle calls.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.CompereTieDetailFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CompereTieDetailActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("内容详情");
        Intent intent = getIntent();
        // The extras are not checked here; missing strings arrive as null and a missing "type" as
        // 0.
        replaceFragment(CompereTieDetailFragment.newInstance(intent.getStringExtra
                ("fid"), intent.getStringExtra("tid"), intent.getIntExtra("type",0),intent.getStringExtra("url")));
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
