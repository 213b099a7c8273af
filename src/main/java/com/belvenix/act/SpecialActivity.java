/*
 * Hosts a NewsSpecialFragment for one category and group taken from the launching intent, with a
 * share button in the title bar. The ids are kept in fields because the share action passes them
 * to the styled share dialog. It also passes the share URL, image, title and content read from the
 * same intent. Lifecycle overrides notify the NBS trace hooks before calling the superclass.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.news.NewsSpecialFragment;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SpecialActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Set in initViews from the "catid" and "gid" extras, and read later by share(). Either one is
     * null if the caller left it out.
     */
    private String catId;
    private String groupId;

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();

        catId = intent.getStringExtra("catid");
        groupId = intent.getStringExtra("gid");
        final String shareUrl = intent.getStringExtra("share_url");
        final String url_image = intent.getStringExtra("url_image");
        final String title = intent.getStringExtra("title");
        final String content = intent.getStringExtra("content");

        setTitle(getString(R.string.news_special));
        replaceFragment(NewsSpecialFragment.newInstance(catId, groupId));

        // The lambda captures the extras read above, so the dialog shows the values the activity
        // was launched with.
        setTitleBarRight(R.drawable.ic_share, v -> share(shareUrl, url_image, title, content, v));

    }

    private void share(String url, String url_image, String title, String content, View v) {
        ShareDialogHelper.showShareDialogStyled(this, url, url_image, title, content, groupId, catId, 0);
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
