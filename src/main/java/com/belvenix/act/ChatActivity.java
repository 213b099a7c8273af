/*
 * Shows a single ChatFragment built from the "fid" extra, under the title passed in the "title"
 * extra. A refresh icon in the title bar reruns that fragment's initData. The lifecycle overrides
 * report post-create, post-resume, start and stop to the tracing agent, then call the superclass.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.me.ChatFragment;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();
        String fid=getIntent().getStringExtra("fid");
        setTitle(getIntent().getStringExtra("title"));
        // The listener below captures this same instance, so the refresh button reloads the
        // fragment on screen instead of creating a new one.
        ChatFragment chatFragment = (ChatFragment) ChatFragment.newInstance(fid);
        replaceFragment(chatFragment);
        setTitleBarRight(R.drawable.ic_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click so the agent can time the handler;
                // new work belongs between them.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                chatFragment.initData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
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
