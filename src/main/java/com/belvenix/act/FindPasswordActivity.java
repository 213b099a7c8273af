/*
 * Runs password recovery as a chain of fragments swapped into one activity: an image verification
 * code, then an SMS code check, then a password reset. If the intent carries both accessToken and
 * userId, the first two steps are skipped and the reset screen is shown at once. Later steps are
 * driven by FindPasswordEvent on the event bus: step 2 shows SMS verification and step 3 shows
 * reset. Each step replaces the current fragment, and other step values are ignored. The lifecycle
 * overrides report to the tracing agent.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.text.TextUtils;

import com.belvenix.base.BaseActivity;
import com.belvenix.entity.event.FindPasswordEvent;
import com.belvenix.fragment.me.ImageVerifyCodeFragment;
import com.belvenix.fragment.me.ResetPasswordFragment;
import com.belvenix.fragment.me.SmsCodeVerifyFragment;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class FindPasswordActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    public void initViews() {
        super.initViews();
        // Must come before any step fragment posts a FindPasswordEvent, or onMessage will never
        // see it.
        requestRegisterEvent();
        setTitle(R.string.title_find_password);
        String accessToken = getIntent().getStringExtra("accessToken");
        String userId = getIntent().getStringExtra("userId");
        // TextUtils.isEmpty treats null and "" alike, so if either extra is absent or empty,
        // recovery starts from the image code step.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(userId)) {
            showResetPassword(accessToken, userId);
        } else {
            showImageVerifyCode();
        }
    }

    private void showImageVerifyCode() {
        ImageVerifyCodeFragment fragment = new ImageVerifyCodeFragment();
        // Operation type 2 is set before replaceFragment, so the value is already in place when
        // the fragment is attached.
        fragment.setOperationType(2);
        replaceFragment(fragment);
    }

    /**
     * Second step: the event's firstToken and secondToken become accessToken and mobileToken here,
     * in that order.
     */
    public void showSmsCodeVerify(String mobile, String accessToken, String mobileToken) {
        SmsCodeVerifyFragment fragment = SmsCodeVerifyFragment.newInstance(mobile, accessToken, mobileToken);
        fragment.setMode(2);
        replaceFragment(fragment);
    }

    /**
     * Third step, reached either from the intent extras or from a step-3 event.
     */
    public void showResetPassword(String loginToken, String userId) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setAccountInfo(loginToken, userId);
        replaceFragment(fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FindPasswordEvent event) {
        // A step other than 2 or 3 matches no case, so the current fragment stays on screen.
        switch (event.step) {
            case 2:
                showSmsCodeVerify(event.mobile, event.firstToken, event.secondToken);
                break;
            case 3:
                showResetPassword(event.loginToken, event.userId);
                break;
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
