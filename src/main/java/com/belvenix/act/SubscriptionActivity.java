/*
 * Shows a subscription list page. After the base page setup, initData puts a fragment into the
 * fragment container; the factory chooses it from the intent's "id" extra. When the page closes,
 * it posts a RefreshSubStateEvent(true) on the default EventBus. The lifecycle overrides also
 * report create, resume, start and stop to the tracing agent, each next to the base class call.
 */
package com.belvenix.act;

import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.entity.event.RefreshSubStateEvent;
import com.belvenix.fragment.news.NewsFragmentFactory;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * 订阅列表
 */

@NBSInstrumented
public class SubscriptionActivity extends BaseActivity implements TraceFieldInterface {

    @Override protected void initData() {
        super.initData();
        // Runs as the last step of BaseActivity.onCreate, so the layout holding
        // R.id.fragment_container already exists. A missing "id" extra reaches the factory as
        // null.
        replaceFragment( NewsFragmentFactory.create( getIntent().getStringExtra("id")) );
    }

    @Override protected void onDestroy() {
        // Posted before super.onDestroy so subscribers can refresh subscription state as soon as
        // this list closes. An unsubscribe inside it has already posted false, so true is sent here
        // and the my-subscription lists keep their rows.
        EventBus.getDefault().post(new RefreshSubStateEvent(true));
        super.onDestroy();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts only after super.onCreate returns, so the whole base setup, including
        // initData above, runs before it.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override public void onPostCreate(Bundle savedInstanceState) {
        // These hooks report to the tracing agent before calling the base method, whereas onCreate
        // reports after it.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
