/*
 * Shows one feedback item by passing four intent extras straight into a FeedbackDetailFragment and
 * making it the activity's content. A missing string extra reaches the fragment as null, and a
 * missing type reaches it as 0. The lifecycle overrides report to the tracing agent before they
 * delegate to super.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.FeedbackDetailFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FeedbackDetailActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("内容详情");
        Intent intent = getIntent();
        // The extras are read as fid, tid, type and url, in the order newInstance takes them, so
        // callers must use exactly these keys.
        replaceFragment(FeedbackDetailFragment.newInstance(
                intent.getStringExtra("fid"),
                intent.getStringExtra("tid"),
                intent.getIntExtra("type", 0),
                intent.getStringExtra("url")));
    }
    /**
     * 统计四个方法 开始
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
    /**
     * 统计方法 结束
     */
}
