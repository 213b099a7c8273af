/*
 * Shows a web page in an X5WebViewFragment and can offer to share it. readExtras copies the intent
 * extras into fields, with fallbacks so that content defaults to title and shareUrl to url.
 * initViews reads them first, then creates the fragment for url and sets up a share icon in the
 * title bar that stays hidden unless "share_button" is true. Activity results and back presses are
 * handed to the fragment.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.fragment.common.X5WebViewFragment;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BrowserActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Created in initViews. onBackPressed uses it without a null check.
     */
    private X5WebViewFragment webFragment;
    private String url;
    private boolean shareButtonEnabled;
    private String title;
    private String imageUrl;
    private String content;
    private String shareUrl;


    /**
     * Without extras, every field stays null and sharing stays disabled. The "page_title" extra
     * wins for the screen title, and "title" is shown only when the page title is empty: for
     * example, page_title "" with title "News" shows "News".
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        String pageTitle = null;
        if (extras.containsKey("page_title")) {
            pageTitle = extras.getString("page_title");
            setTitle(pageTitle);
        }

        if (extras.containsKey("title")) {
            title = extras.getString("title");
            if (TextUtils.isEmpty(pageTitle)) {
                setTitle(title);
            }
        }

        if (extras.containsKey("url")) {
            url = extras.getString("url");
        }

        if (extras.containsKey("url_image")) {
            imageUrl = extras.getString("url_image");
        }

        // The fallback applies only when the key is absent. A key present with a null value leaves
        // content null.
        if (extras.containsKey("content")) {
            content = extras.getString("content");
        } else {
            content = title;
        }

        // When no separate share URL is given, the shared link is the page URL itself.
        if (extras.containsKey("share_url")) {
            shareUrl = extras.getString("share_url");
        } else {
            shareUrl = url;
        }

        shareButtonEnabled = extras.getBoolean("share_button", false);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_browser;
    }


    @Override
    protected void initViews() {
        readExtras();
        // url may be null when the extra is missing, and it is passed to the fragment as is.
        webFragment = X5WebViewFragment.newInstance(url, true, true);
        replaceFragment(R.id.fragment_container, webFragment);
        showActionBarBack();
        // The share icon is always installed and then hidden, so its click handler exists even
        // when sharing is turned off.
        setTitleBarRight(R.drawable.ic_share, this::onShareClick);
        if (!shareButtonEnabled) {
            hideTitleBarRightIcon();
        }
    }

    private void onShareClick(View view) {
        ShareDialogHelper.showShareDialog(this, shareUrl, imageUrl, title, content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after the fragment exists.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the fragment's handleBackPressed returns true. On false,
        // the press is left to the fragment.
        if (webFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace hooks run before super in the lifecycle callbacks.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
