/*
 * Shows a SubscriptionStandardFragment for the id passed in the "id" extra, and sets no title of
 * its own. Lifecycle overrides notify the NBS trace hooks before calling the superclass.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.news.SubscriptionStandardFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubscriptionDetailActivityStandard extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();
        // A missing "id" extra gives null, which is handed to the fragment unchanged.
        String id = intent.getStringExtra("id");

        replaceFragment(SubscriptionStandardFragment.newInstance(id));

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // onPostCreate and onPostResume report the event to the trace engine before the superclass
        // runs. onStart and onStop report the state change to the application state monitor.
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
