/*
 * Shows a web page from the "url" extra in a web view fragment beneath a custom action bar.
 * initViews creates and installs the fragment only when the url is non-empty, so webFragment can
 * stay null, and close, refresh and back check for that. Back presses go to the fragment first,
 * and results from launched activities are forwarded to it. The action bar hides in landscape and
 * reappears in portrait.
 */
package com.belvenix.act;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.common.X5WebViewFragment;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 公共服务Activity
 */
@NBSInstrumented
public class ServiceActivity extends BaseActivity implements TraceFieldInterface {
    @Bind(R.id.layout_action_bar)
    LinearLayout mLayoutActionBar;

    /**
     * Null when no url was supplied. Otherwise it is set once in initViews.
     */
    private X5WebViewFragment webFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_service;
    }

    /**
     * 修改状态栏背景色
     */
    @Override
    protected int getStatusBarColor() {
        return R.color.theme_color;
    }

    @Override
    protected void initViews() {
        super.initViews();
        String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty already covers null, so both null and "" leave the container empty
        // with no fragment.
        if (null == url || TextUtils.isEmpty(url)) return;
        webFragment = X5WebViewFragment.newInstance(url, true, true);
        // The fragment goes into fragment_container, the one slot the refresh, back and result
        // handlers rely on.
        replaceFragment(R.id.fragment_container, webFragment);
    }

    @OnClick({R.id.iv_close, R.id.iv_refresh})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_refresh:
                // Refresh does nothing when no page was loaded.
                if (webFragment != null) webFragment.refreshWebView();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no fragment, back behaves normally. Otherwise the default action runs only when
        // handleBackPressed returns true, and false keeps the activity open.
        if (webFragment == null || webFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent means later getIntent calls see the newest extras.
        setIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检查屏幕方向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutActionBar.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutActionBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Tracing hooks report post-create and post-resume before the base calls.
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
