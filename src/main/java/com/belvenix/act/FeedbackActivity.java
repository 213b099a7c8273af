/*
 * Shows the feedback tabs under the caller's title, or the action_feedback string when none is
 * given. Each time it resumes, it checks the login state. Logged-in users get a fresh load and a
 * title-bar icon leading to their own feedback; others get no icon. The lifecycle overrides report
 * to the tracing agent and then call the superclass.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.FeedbackTabFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FeedbackActivity extends BaseActivity implements TraceFieldInterface {
    private FeedbackTabFragment feedbackFragment;
    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(Validator.isEmpty(title) ? getString(R.string.action_feedback) : title);
        // Kept in a field because onResume calls loadData on this same instance.
        feedbackFragment=new FeedbackTabFragment();
        replaceFragment(feedbackFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than initViews, so logging in elsewhere and returning updates
        // both the icon and the data.
        if (SessionStore.isLoggedIn()){
            feedbackFragment.loadData();
            setTitleBarRight(R.drawable.ic_user, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // 4 matches the code that CommonActivity.showFragment maps to
                    // FeedbackAllFragment.
                    ActivityLauncher.openCommonFragment(FeedbackActivity.this,4,getMyActivity().getString(R.string.my_feedback));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }else{
            // Hides an icon that an earlier logged-in resume may have set.
            hideTitleBarRightIcon();
        }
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
