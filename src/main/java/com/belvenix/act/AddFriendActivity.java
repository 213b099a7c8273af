/*
 * Hosts an AddFriendFragment under the add-friend title and reports the activity's post-create,
 * post-resume, start and stop points to the NetworkBench agent before passing each to the
 * superclass.
 */
package com.belvenix.act;

import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.me.AddFriendFragment;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AddFriendActivity extends BaseActivity implements TraceFieldInterface {
    @Override
    protected void initViews() {
        // The base setup runs first; the title and fragment are applied after it.
        super.initViews();
        setTitle(R.string.title_add_friend);
        // A new fragment instance is created on every initViews call.
        replaceFragment(new AddFriendFragment());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The trace call comes ahead of the superclass call; the other three hooks keep the same
        // order.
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
