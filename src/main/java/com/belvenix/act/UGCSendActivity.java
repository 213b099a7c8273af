/*
 * Hosts the UploadUGCFragment for composing a user submission, and adds a title-bar action that
 * opens the user's own submission list once the user is logged in. The action is set in onResume
 * when a session exists, and again when a login event arrives while this activity is alive.
 * Activity results and both back paths are routed to the fragment, whose confirmExit decides
 * whether leaving is held back. Lifecycle overrides notify the NBS trace hooks before calling the
 * superclass.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.fragment.hudong.ugc.UploadUGCFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class UGCSendActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Assigned in initViews. onActivityResult, doSomethingBeforeBack and onBackPressed dereference
     * it, so they rely on initViews having run.
     */
    private UploadUGCFragment uploadFragment;

    @Override
    protected void initViews() {
        super.initViews();
        // Registration comes first so the @Subscribe login handler below can be delivered.
        requestRegisterEvent();
        setSwipeBackEnable(false);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitle(title);
        replaceFragment(uploadFragment = new UploadUGCFragment());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user sees no right action until a LoginSuccessEvent arrives or the screen
        // resumes after login.
        if (SessionStore.isLoggedIn()) {
            setRightTextAndAction(R.string.str_myugc, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ActivityLauncher.openMyUgcList(UGCSendActivity.this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Delivered on the main thread, so the title bar can be updated here. It installs the same
     * action as onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLogin(LoginSuccessEvent event) {

        setRightTextAndAction(R.string.str_myugc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityLauncher.openMyUgcList(UGCSendActivity.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the activity, so they are passed on to the upload fragment.
        uploadFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean doSomethingBeforeBack() {
        return uploadFragment.confirmExit();
    }

    @Override
    public void onBackPressed() {
        // When confirmExit returns true the fragment has handled the back press and the activity
        // stays open. Only false lets the default back run.
        if (!uploadFragment.confirmExit()) super.onBackPressed();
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
