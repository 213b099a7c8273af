/*
 * Shows the upload fragment for the fid passed in the Intent, under a fixed title, with swipe-back
 * turned off. Both doSomethingBeforeBack and onBackPressed defer to uploadFragment.confirmExit(),
 * and onActivityResult forwards results to the same fragment. uploadFragment must therefore be
 * assigned in initViews before any of those callbacks run.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.MyShowUploadFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyShowUploadActivity extends BaseActivity implements TraceFieldInterface {

    private MyShowUploadFragment uploadFragment;


    @Override
    protected void initViews(){
        super.initViews();

        String fid = getIntent().getStringExtra("fid");
        setTitle("发布内容");

        uploadFragment = MyShowUploadFragment.newInstance(fid);
        replaceFragment(uploadFragment);
        // With swipe-back off, the back paths below are the ones that decide whether the page
        // closes, and both ask confirmExit.
        setSwipeBackEnable(false);
    }

    @Override
    public boolean doSomethingBeforeBack() {
        // Returns the fragment's answer unchanged; what true or false means for the base class's
        // own back handling is decided there.
        return uploadFragment.confirmExit();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when confirmExit returns false.
        if(!uploadFragment.confirmExit()){
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base call so the fragment sees every result delivered to this
        // activity.
        uploadFragment.onActivityResult(requestCode, resultCode, data);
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
