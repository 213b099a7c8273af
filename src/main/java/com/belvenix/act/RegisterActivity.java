/*
 * Registration form with a phone field, an SMS-code field, an invite-code field and two buttons,
 * driven by a RegisterPresenter. setPresenter creates a RegisterPresenterImpl, and the presenter
 * reference that click uses is stored by setLoginCallback. Button clicks are validated locally
 * before the presenter is asked for an image captcha or to register. The presenter reports back
 * through the RegisterView methods: start the 45-second countdown, enable or disable the buttons,
 * redirect to login for an existing number, or finish after a successful registration.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseActivity;
import com.belvenix.contract.RegisterPresenter;
import com.belvenix.contract.RegisterView;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.mvp.presenter.RegisterPresenterImpl;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号注册：先取图形码再发短信验证码，然后用手机号、短信验证码和邀请码注册，
 * 注册成功后用服务器返回的账号登录并保存用户信息。
 */
@NBSInstrumented
public class RegisterActivity extends BaseActivity implements RegisterView, TraceFieldInterface {

    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.et_sms_code)
    EditText etSmsCode;
    @Bind(R.id.btn_get_sms_code)
    Button btnGetSmsCode;
    @Bind(R.id.et_invite_code)
    EditText etInviteCode;
    @Bind(R.id.btn_register)
    Button btnRegister;

    /**
     * Stays null until setLoginCallback runs; click dereferences it directly, so that callback
     * must come before any button press.
     */
    private RegisterPresenter registerPresenter;
    /**
     * Created lazily on the first countdown and reused for later ones.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.ld_title_register);
    }

    @Override
    public BasePresenter setPresenter() {
        return new RegisterPresenterImpl(this, this);
    }

    @Override
    public void setLoginCallback(RegisterPresenter registerPresenter) {
        this.registerPresenter = registerPresenter;
    }

    @OnClick({R.id.btn_get_sms_code, R.id.btn_register})
    void click(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String mobile = etMobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_get_sms_code:
                // An invalid number shows a toast and never reaches the presenter.
                if (!Validator.isPhoneNumber(mobile)) {
                    ToastUtils.showToastRes(this, R.string.error_invalid_phone);
                } else {
                    registerPresenter.requestImageCaptcha(this, mobile, this);
                }
                break;
            case R.id.btn_register:
                String smsCode = etSmsCode.getText().toString().trim();
                // The phone is checked before the SMS code, so an empty form reports only the
                // phone error; the invite code is sent trimmed and may be empty.
                if (!Validator.isPhoneNumber(mobile)) {
                    ToastUtils.showToastRes(this, R.string.error_invalid_phone);
                } else if (Validator.isEmpty(smsCode)) {
                    ToastUtils.showToastRes(this, R.string.error_invalid_smscode);
                } else {
                    registerPresenter.register(this, mobile, smsCode, etInviteCode.getText().toString().trim(), this);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 短信已发送：获取按钮倒计时45秒
     */
    @Override
    public void startCodeCountdown() {
        if (countDownTimer == null) {
            // Runs 45000 ms with a tick every 1000 ms. onTick shows l / 1000 using integer
            // division, so l = 30999 displays "30", and it keeps the button disabled on every tick
            // until onFinish restores the text and re-enables it.
            countDownTimer = new CountDownTimer(45000, 1000) {
                @Override
                public void onTick(long l) {
                    btnGetSmsCode.setText(String.format(getString(R.string.prompt_re_get_time_tick), String.valueOf(l / 1000)));
                    btnGetSmsCode.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    btnGetSmsCode.setText(R.string.prompt_get_voice_code_btn);
                    btnGetSmsCode.setEnabled(true);
                }
            };
        }
        // Calling start on the reused timer restarts the full 45 seconds from the beginning.
        countDownTimer.start();
    }

    /**
     * 注册并登录成功，用户信息已保存
     */
    @Override
    public void onRegistered() {
        // Reads the uid from SessionStore, so the user must already be saved there before this
        // callback runs; the uid is turned into a string for the event.
        EventBus.getDefault().post(new LoginSuccessEvent(String.valueOf(SessionStore.getUser().uid)));
        finish();
    }

    /**
     * 注册按钮是否可用
     */
    @Override
    public void setRegisterEnabled(boolean enabled) {
        // Guarded so that a call made while the button field is still null does nothing.
        if (btnRegister != null) {
            btnRegister.setEnabled(enabled);
        }
    }

    /**
     * 手机号已经注册：转到登录
     */
    @Override
    public void onPhoneAlreadyRegistered() {
        // Finishing after opening login removes this screen from the back stack, so pressing back
        // from login does not return to registration.
        ActivityLauncher.openLogin(this);
        finish();
    }

    /**
     * 获取验证码按钮是否可用
     */
    @Override
    public void setGetCodeEnabled(boolean enabled) {
        if (btnGetSmsCode != null) {
            btnGetSmsCode.setEnabled(enabled);
        }
    }

    @Override
    protected void onDestroy() {
        // 关闭后不再走倒计时
        if (countDownTimer != null) {
            // Cancelling stops pending ticks, so the timer no longer updates the button after the
            // activity is destroyed.
            countDownTimer.cancel();
        }
        super.onDestroy();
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
