/*
 * Sets the about title and places a new AboutFragment when the views are set up; the four
 * lifecycle overrides each report their event to the NBS monitoring agent and then defer to
 * BaseActivity.
 */
package com.belvenix.act;

import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.me.AboutFragment;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关于页面，承载 AboutFragment。
 */
@NBSInstrumented
public class AboutActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * The fragment is created fresh on each setup and carries no arguments, so nothing from the
     * launching intent is read here.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.ld_title_about);
        replaceFragment(new AboutFragment());
    }

    /**
     * Sends the post-create event under getClass().getName(), the runtime class name, before the
     * base class runs its own post-create step.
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
