/*
 * Lists the feedback posts for the forum id taken from the intent and adds a title-bar button for
 * writing a new post. Logged-in users go to the composer; everyone else goes to the login screen.
 * The list fragment is kept in a field so that, when the composer returns under request code 1
 * with a status of "ok", the same list can be refreshed. The lifecycle overrides report to the
 * tracing agent.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.FeedbackListFragment2;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FeedbackListActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Kept so onActivityResult refreshes the same instance that replaceFragment put on screen.
     */
    private FeedbackListFragment2 listFragment;
    /**
     * Read from the "fid" extra and shared by the post button and the list fragment.
     */
    private String feedbackId;
    private String title;

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        feedbackId = intent.getStringExtra("fid");
        title = intent.getStringExtra("title");
        setTitle(title);
        setTitleBarRight(R.drawable.comment_off, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the whole click body, so exit runs after either
                // branch.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (SessionStore.isLoggedIn()) {
                    ActivityLauncher.openPost(FeedbackListActivity.this, 0, feedbackId, 1);
                } else {
                    // A user who is not logged in is only sent to login; the composer is not
                    // opened afterwards by this code.
                    ActivityLauncher.openLogin(FeedbackListActivity.this);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        listFragment = FeedbackListFragment2.newInstance(feedbackId);
        replaceFragment(listFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 is Activity.RESULT_CANCELED, so a cancelled composer leaves the list
        // untouched.
        if (resultCode == 0) return;
        if (requestCode == 1){
            // Writing "ok".equals(...) keeps a null status from throwing; any status other than
            // "ok" skips the refresh.
            if (data != null && "ok".equals(data.getExtras().getString("status"))) {
                listFragment.refresh();
            }
        }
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
