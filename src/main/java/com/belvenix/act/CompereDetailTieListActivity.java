/*
 * Lists a host's posts in a FeedbackListFragment keyed by the "fid" extra, with a title-bar button
 * for writing a new post. Logged-in users are sent to the post screen and others to login. When a
 * result comes back under request code 1 with status "ok" in its extras, onActivityResult reloads
 * the list for the same fid. The remaining overrides only notify the tracing agent around the
 * standard lifecycle calls.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.FeedbackListFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DebugLog;
import com.belvenix.util.SessionStore;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CompereDetailTieListActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Kept as a field because the click handler and onActivityResult both need it after initViews.
     */
    private String fid;
    private String title;

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        fid = intent.getStringExtra("fid");
        title=intent.getStringExtra("title");
        setTitle(title);
        setTitleBarRight(R.drawable.comment_off, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Only logged-in users reach the post screen; onActivityResult listens for request
                // code 1.
                if (SessionStore.isLoggedIn()) {
                    ActivityLauncher.openPost(CompereDetailTieListActivity
                            .this, 1, fid, 1);
                } else {
                    ActivityLauncher.openLogin(CompereDetailTieListActivity.this);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tieFragment = FeedbackListFragment.newInstance(fid);
        replaceFragment(tieFragment);

    }

    /**
     * Set in initViews and reused by onActivityResult so the reload acts on the fragment on
     * screen.
     */
    private FeedbackListFragment tieFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result ends here for any request code, so backing out of the post screen
        // changes nothing.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (1 == requestCode && data != null) {
            Bundle bundle = data.getExtras();
            // Only an explicit "ok" status triggers the reload; any other status or a missing key
            // leaves the list as it is.
            if ("ok".equals(bundle.getString("status"))) {
                DebugLog.logInfo("called");
                tieFragment.loadFeedback(fid, 1);
            }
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
