/*
 * Shows a CompereListFragment under the title passed in the "title" extra. The fragment is created
 * with no arguments, so nothing else from the intent reaches it. Lifecycle overrides notify the
 * NBS trace hooks before calling the superclass.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.CompereListFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SystemMSGActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");

        // A missing "title" extra yields null, which is passed straight to setTitle.
        setTitle(title);
        replaceFragment(new CompereListFragment());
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
        // The state monitor is told about start and stop by class name, before the superclass
        // callbacks run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
