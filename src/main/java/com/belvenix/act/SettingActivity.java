/*
 * Sets the la_setting title and hosts a new SettingFragmentShantou; the lifecycle overrides only
 * forward events to the NBS agent before BaseActivity.
 */
package com.belvenix.act;

import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.me.SettingFragmentShantou;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 设置页面：缓存、法律条款与关于、检查更新、退出登录。
 * 使用 SettingFragmentShantou 的布局和 SettingsPresenter。
 */
@NBSInstrumented
public class SettingActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * No intent extras are read here, and the fragment is built without arguments.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.la_setting);
        replaceFragment(new SettingFragmentShantou());
    }

    /**
     * Post-create and post-resume events are sent by runtime class name, then the base class runs.
     */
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

    /**
     * activityStarted here and activityStopped below bracket the visible period for the NBS state
     * monitor.
     */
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
