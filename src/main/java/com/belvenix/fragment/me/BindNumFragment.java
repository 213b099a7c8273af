/*
 * Binds a phone number to an account. The user enters a mobile number and a password, can request
 * a verification code, and then submits the binding. The actual requests go through a
 * BindPhonePresenter. It calls back through the BindPhoneView methods here to enable the bind
 * button, start the resend countdown, switch to voice codes or open the password screen. bindToken
 * and needBind come from the arguments that newInstance sets, and they are passed unchanged to
 * bindPhone.
 */
package com.belvenix.fragment.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseFragment;
import com.belvenix.contract.BindPhonePresenter;
import com.belvenix.contract.BindPhoneView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.BindNumPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.AppUtils;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BindNumFragment extends BaseFragment implements BindPhoneView {

    @Bind(R.id.et_mobile) EditText etMobile;
    @Bind(R.id.et_password) EditText etPassword;
    @Bind(R.id.btn_send_code) Button btnSendCode;
    @Bind(R.id.btn_bind_phonenum) Button btnBindNum;
    @Bind(R.id.ll_bindNum) LinearLayout ll_BindNum;
    @Bind(R.id.ll_share_code) LinearLayout mLayoutShareCode;
    @Bind(R.id.et_share_code) EditText mEtShareCode;

    private BindPhonePresenter presenter;
    private CountDownTimer countDownTimer;
    private String needBind;
    private String bindToken;
    /**
     * While true, send-code calls sendSmsCode. Once the countdown ends or an error arrives it
     * becomes false, and later sends call sendVoiceCode.
     */
    boolean useSmsCode = true;

    /**
     * The returned BindNumPresenter receives this fragment as its view. The presenter field used
     * by onClick is not set here.
     */
    @Override public BasePresenter setPresenter() {
        return new BindNumPresenter(getMyActivity(), this);
    }

    /**
     * These keys must match the ones read in initViews. Those reads dereference getArguments()
     * directly, so the fragment needs arguments set before initViews runs.
     */
    public static BindNumFragment newInstance(String bindToken, String needBind) {
        BindNumFragment fragment = new BindNumFragment();
        Bundle args = new Bundle();
        args.putString("key_bindtoken", bindToken);
        args.putString("key_needbind", needBind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void initViews() {
        super.initViews();
        // When the flag is off, the row stays as the layout set it. The share-code field is still
        // read on bind, and its text is passed to bindPhone.
        if (BuildFlavor.isShareCodeEnabled()) {
            mLayoutShareCode.setVisibility(View.VISIBLE);
        }
        needBind = getArguments().getString("key_needbind");
        bindToken = getArguments().getString("key_bindtoken");

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Any text at all enables the bind button. The number's format is checked only when
            // the button is clicked.
            @Override public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    btnBindNum.setEnabled(true);
                } else {
                    btnBindNum.setEnabled(false);
                }
            }
        });

    }

    @OnClick({ R.id.btn_bind_phonenum, R.id.btn_send_code }) void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {

            case R.id.btn_send_code:
                String phoneNum = etMobile.getText().toString();
                Log.i(AppUtils.getTag(), "===phoneNum:" + phoneNum + "===isType:" + useSmsCode);
                // The number must be non-empty and pass Validator.isPhoneNumber. Each early return
                // calls onClickEventExit itself, so every enter call is matched by one exit call.
                if (TextUtils.isEmpty(phoneNum) || !Validator.isPhoneNumber(phoneNum)) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.error_invalid_phone);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The presenter arrives through setBindPhonePresenter. While it is null, clicks do
                // nothing after validation.
                if (presenter != null) {
                    if (useSmsCode) {
                        presenter.sendSmsCode(phoneNum);
                    } else {
                        presenter.sendVoiceCode(phoneNum);
                    }
                }
                break;

            case R.id.btn_bind_phonenum:
                String mobile = etMobile.getText().toString();
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(mobile) || !Validator.isPhoneNumber(mobile)) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.error_invalid_phone);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // password.length() < 1 adds nothing to the isEmpty check, so a single character
                // passes.
                if (TextUtils.isEmpty(password) || password.length() < 1) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.error_invalid_password);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The share code is taken as typed, and may be empty, even when its row is hidden.
                String shareCode = mEtShareCode.getText().toString();
                if (presenter != null) {
                    presenter.bindPhone(bindToken, mobile, password, needBind, shareCode);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override public void setBindButtonEnabled(boolean enabled) {
        if (btnBindNum != null) {
            btnBindNum.setEnabled(enabled);
        }
    }

    @Override public void startResendCountdown() {
        if (countDownTimer == null) {
            // The timer is created once and reused, and each start() restarts the full 45-second
            // count with one tick per second.
            countDownTimer = new CountDownTimer(45000, 1000) {
                @Override public void onTick(long l) {
                    // l is milliseconds left, and l / 1000 rounds down, so l = 12999 shows 12.
                    // Disabling on every tick keeps the button disabled for the whole countdown.
                    String tickTime = String.format(getString(R.string.prompt_re_get_time_tick), String.valueOf(l / 1000));
                    btnSendCode.setText(tickTime);
                    btnSendCode.setEnabled(false);
                }

                @Override public void onFinish() {
                    // The button comes back enabled with the voice-code label, so the next tap
                    // sends a voice code.
                    btnSendCode.setText(R.string.prompt_get_voice_code_btn);
                    btnSendCode.setEnabled(true);
                    useSmsCode = false;
                }
            };
        }
        countDownTimer.start();
    }

    @Override public void switchToVoiceCode() {
        // This neither re-enables the button nor cancels the timer. A running countdown keeps
        // overwriting the label each tick until its own onFinish.
        btnSendCode.setText(R.string.prompt_get_voice_code_btn);
        useSmsCode = false;
    }

    @Override public void openSetPassword(String token, String uid) {
        // Hands over to the find-password screen with the token and uid, then closes this
        // activity.
        ActivityLauncher.openFindPassword(getMyActivity(), token, uid);
        getMyActivity().finish();
    }

    @Override public void setBindPhonePresenter(BindPhonePresenter bindPhonePresenter) {
        presenter = bindPhonePresenter;
    }

    @Override public void onDestroy() {
        // The timer is cancelled before super.onDestroy, so no later onTick or onFinish touches
        // this fragment's button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override protected int getContentView() {
        return R.layout.fragment_mobile_bind;
    }
}
