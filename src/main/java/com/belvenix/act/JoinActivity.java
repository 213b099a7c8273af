/*
 * Hosts a JoinListFragment as its only content, under the title passed in the "title" Intent
 * extra. The four lifecycle overrides report start, stop, post-create and post-resume to the
 * monitoring agent before calling the framework methods.
 */
package com.belvenix.act;

import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.JoinListFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JoinActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        // The title comes from the launching Intent and the list itself comes from the fragment,
        // so callers pick the heading.
        setTitle(getIntent().getStringExtra("title"));
        replaceFragment(new JoinListFragment());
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
