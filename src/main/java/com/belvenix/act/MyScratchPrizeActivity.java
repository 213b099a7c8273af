/*
 * Shows a scratch-card prize list under the same str_myprize title string as the live-shake prize
 * screen, with a ScratchPrizeFragment made from the "type" extra; the four lifecycle overrides
 * only report to the NBS agent.
 */
package com.belvenix.act;

import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.ScratchPrizeFragment;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 刮刮乐的我的奖品。"type" extra 原样交给 ScratchPrizeFragment（"0" 为刮刮乐）。
 */
@NBSInstrumented
public class MyScratchPrizeActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.str_myprize);
        // A missing "type" extra comes through as null and is handed to the factory without any
        // check.
        replaceFragment(ScratchPrizeFragment.newInstance(getIntent().getStringExtra("type")));
    }

    /**
     * Post-create and post-resume are logged by runtime class name before the base class runs.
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
