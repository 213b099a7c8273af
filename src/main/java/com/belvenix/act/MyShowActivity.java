/*
 * Shows MyShowCategoryFragment under a title from the "title" extra, falling back to the my_show
 * string when that extra is empty. Each onResume checks the session again. A logged-in user gets a
 * right-hand title-bar icon that opens their own video list; otherwise the icon is hidden.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.MyShowCategoryFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyShowActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(Validator.isEmpty(title) ? getString(R.string.my_show) : title);
        replaceFragment(new MyShowCategoryFragment());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so the icon appears or disappears after the
        // user logs in or out elsewhere and returns to this screen.
        if (SessionStore.isLoggedIn()) {
            setTitleBarRight(R.drawable.ic_user, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Passes "0", the "我的视频" (My videos) title and the current uid. The uid is
                    // read at click time, so it matches the session as it is at that moment.
                    ActivityLauncher.openMyShowList(getMyActivity(), "0", "我的视频", SessionStore.getUser().uid);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            hideTitleBarRightIcon();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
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
}
