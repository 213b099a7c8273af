/*
 * Screen where the user enters an SMS code sent to a phone number. newInstance stores the phone
 * and two tokens in the arguments, and initViews reads them back. When the phone is empty,
 * initViews uses the mobile from SessionStore instead. initViews also sets the submit label from
 * mode, enables submit only while the code field has text, and starts a 45-second countdown that
 * keeps the get-code button disabled. Submitting calls presenter.sendCode with the second token,
 * and tapping get-code calls presenter.verifyCode with the phone and the first token.
 */
package com.belvenix.fragment.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseFragment;
import com.belvenix.contract.CodeModel;
import com.belvenix.contract.CodeView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.SmsCodePresenter;
import com.belvenix.util.SessionStore;
import com.belvenix.util.DebugLog;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SmsCodeVerifyFragment extends BaseFragment implements CodeView {
    /**
     * Argument bundle keys. newInstance writes them and initViews reads them, so the two must use
     * the same constants.
     */
    private static final String ARG_PHONE = "key_phone";
    private static final String ARG_KEY_FIRST_TOKEN = "key_first_token";
    private static final String ARG_KEY_SECOND_TOKEN = "key_second_token";

    @Bind(R.id.tv_phone) TextView tv_phone;
    @Bind(R.id.et_voice_code) EditText et_password;
    @Bind(R.id.tv_get_verify_code) Button tvGetVerifyCode;
    @Bind(R.id.btn_login) Button btn_login;

    private CodeModel presenter;

    private CountDownTimer countDownTimer;
    private String phone;
    private String firstToken;
    private String secondToken;

    /**
     * Only 1 (login label) and 2 (next label) change the submit text. Any other value, including
     * the default -1, keeps the layout's text.
     */
    private int mode = -1;

    public SmsCodeVerifyFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with the phone number and the two tokens used by the verification steps.
     *
     * @param mobile phone number shown to the user.
     * @param firstToken token sent when a new code is requested.
     * @param secondToken token sent together with the entered code.
     * @return A new instance of SmsCodeVerifyFragment.
     */
    public static SmsCodeVerifyFragment newInstance(String mobile
            , String firstToken
            , String secondToken) {
        SmsCodeVerifyFragment fragment = new SmsCodeVerifyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, mobile);
        args.putString(ARG_KEY_FIRST_TOKEN, firstToken);
        args.putString(ARG_KEY_SECOND_TOKEN, secondToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public BasePresenter setPresenter() {
        return new SmsCodePresenter(getMyActivity(), this);
    }

    /**
     * Must be called before initViews to affect the label. The mode is kept only in this field,
     * not in the arguments, so a fragment recreated by the system starts again at -1.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }


    @Override
    protected void initViews() {
        super.initViews();

        phone = getArguments().getString(ARG_PHONE);
        firstToken = getArguments().getString(ARG_KEY_FIRST_TOKEN);
        secondToken = getArguments().getString(ARG_KEY_SECOND_TOKEN);
        DebugLog.logInfo("===mobile:" + phone);
        if (!Validator.isEmpty(phone)) {
            tv_phone.setText(phone);
        } else {
            // phone is overwritten as well as the text, so a later get-code tap sends the stored
            // mobile.
            phone = SessionStore.getPwdMobile();
            tv_phone.setText(SessionStore.getPwdMobile());
        }

        switch (mode) {
            case 1:
                btn_login.setText(R.string.action_login);
                break;
            case 2:
                btn_login.setText(R.string.action_next);
                break;
        }

        et_password.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // An empty field such as "" disables submit, and any text such as "1" enables it.
                // Until the first edit, the button keeps the state set in the layout.
                if (s.length() > 0) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
            }
        });

        // Runs 45,000 ms and ticks every 1,000 ms. Integer division truncates the remaining time,
        // so 44,999 ms is shown as 44.
        countDownTimer = new CountDownTimer(45 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Timer callbacks can still fire after the fragment is detached, and getString
                // needs an attached fragment, so the tick is skipped then.
                if (!isAdded()) return;
                String tickStr = String.format(getString(R.string.prompt_re_get_time_tick)
                        , String.valueOf(millisUntilFinished / 1000));
                tvGetVerifyCode.setText(tickStr);
                tvGetVerifyCode.setEnabled(false);
            }

            public void onFinish() {
                if (!isAdded()) return;
                tvGetVerifyCode.setText(R.string.prompt_get_voice_code_btn);
                tvGetVerifyCode.setEnabled(true);
            }
        };

        countDownTimer.start();
    }

    @Override public void onDestroy() {
        // Cancelling here stops further ticks from touching views once the fragment is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override public void showCodeState(boolean state) {
        // Also skipped while the fragment is being removed, and the null check covers views that
        // are not bound.
        if (!isAdded() || isRemoving()) return;
        if (tvGetVerifyCode != null) tvGetVerifyCode.setEnabled(state);
    }

    @Override public void attachPresenter(CodeModel presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.btn_login, R.id.tv_get_verify_code}) void onClick(View v) {
        // Every path through this method, including the early return for an empty code, calls
        // onClickEventExit so each enter is matched.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_login:
                String password = et_password.getText().toString();
                // With an empty code the user sees a toast and the presenter is not called.
                if (Validator.isEmpty(password)) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.error_invalid_smscode);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                presenter.sendCode(secondToken, password);
                break;
            case R.id.tv_get_verify_code:
                presenter.verifyCode(phone, firstToken);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override protected int getContentView() {
        return R.layout.fragment_sms_code;
    }

}
