/*
 * Shows the news list for a subscription, taking the category id, group id and title from the
 * launching intent, with a share button in the title bar. The "title" extra is used twice, as the
 * screen title and as the share title. The ids go only to the fragment. The share uses the plain
 * share dialog with URL, image, title and content. Lifecycle overrides notify the NBS trace hooks
 * before calling the superclass.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.news.SubscriptionNewsFragment;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubscriptionDetailActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();
        String catId = intent.getStringExtra("catid");
        String gid = intent.getStringExtra("gid");
        setTitle(intent.getStringExtra("title"));
        final String shareUrl = intent.getStringExtra("share_url");
        final String url_image = intent.getStringExtra("url_image");
        final String title = intent.getStringExtra("title");
        final String content = intent.getStringExtra("content");

        // Any absent extra arrives here as null, since getStringExtra returns null for a missing
        // key.
        replaceFragment(SubscriptionNewsFragment.newInstance(catId, gid));

        // The share values are read once in initViews and captured by the lambda.
        setTitleBarRight(R.drawable.ic_share, v -> share(shareUrl, url_image, title, content, v));

    }

    private void share(String url, String url_image, String title, String content, View v) {
        ShareDialogHelper.showShareDialog(this, url, url_image, title, content);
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
