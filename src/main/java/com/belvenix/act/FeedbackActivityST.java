/*
 * Shows the feedback post list under a fixed title and adds a title-bar button that opens the
 * user's own feedback page once the user is logged in. initViews registers for events before it
 * checks the session, so the button appears either at once for a logged-in user or later when a
 * LoginSuccessEvent arrives on the main thread. The lifecycle overrides at the end report each
 * step to the tracing agent and then delegate to super.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.fragment.hudong.FeedbackPostListFragment;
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
public class FeedbackActivityST extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();
        // Registration comes before the login check so the @Subscribe handler below can still
        // receive a later login.
        requestRegisterEvent();
        titleBar.setTitle("意见反馈");
        replaceFragment(FeedbackPostListFragment.newInstance("449"));

        if (SessionStore.isLoggedIn()) {
            // The handler never reads its event, so calling it with null just adds the button for
            // a user who is already logged in.
            onMessageLogin(null);
        }
    }

    private void openFeedback(View view) {
        // Opens the common fragment host with selector 4 and the my_feedback string as its title;
        // the clicked view is not used.
        ActivityLauncher.openCommonFragment(this, 4, getMyActivity().getString(R.string.my_feedback));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLogin(LoginSuccessEvent event) {
        // Runs on the main thread because it changes the title bar; each login event sets the
        // button again.
        setTitleBarRight(R.drawable.ic_user, view -> openFeedback(view));
    }

    /**
     * 统计四个方法 开始
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // In each hook the tracing call comes before the super call.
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
