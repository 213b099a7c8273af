/*
 * Collects a phone number and the text shown in an image code, then asks the presenter to check
 * them; tapping the image asks the presenter for a new one. The presenter replies through
 * showImageCode, which loads the picture and keeps its uniqId for the next check, and through
 * setImageCodeEnabled and setGetCodeEnabled, which toggle the image and the button. operationType,
 * set through setOperationType, decides what a valid button click does, and only type 2 sends a
 * check. A text watcher keeps the button enabled only while the phone field holds text.
 */
package com.belvenix.fragment.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseFragment;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.ImageCodePresenter;
import com.belvenix.contract.ImageCodeView;
import com.belvenix.mvp.presenter.ImageVerifyCodePresenter;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 图片验证码
 */

@NBSInstrumented
public class ImageVerifyCodeFragment extends BaseFragment implements ImageCodeView {
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_vcode)
    EditText et_vcode;
    @Bind(R.id.btn_get_sms_code)
    Button btnGetSmsCode;
    @Bind(R.id.iv_vcode)
    ImageView iv_vcode;
    private ImageCodePresenter presenter;
    /**
     * phone and vcode hold the input values read on the latest button click.
     */
    private String phone;
    private String vcode;
    /**
     * Id of the image currently shown, replaced by showImageCode and sent with verifyImageCode.
     */
    private String uniqId;
    /**
     * Stays -1 until setOperationType is called, and with -1 a valid click only logs.
     */
    private int operationType = -1;

    @Override
    public BasePresenter setPresenter() {
        return new ImageVerifyCodePresenter(getMyActivity(), this);
    }

    public void setOperationType(int type) {
        operationType = type;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_vcode;
    }

    @Override
    protected void initViews() {
        super.initViews();
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button; the phone format is checked only on
                // click.
                if (s.length() > 0) {
                    btnGetSmsCode.setEnabled(true);
                } else {
                    btnGetSmsCode.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.btn_get_sms_code, R.id.iv_vcode})
    void onClick(View v) {
        // Every return path below calls onClickEventExit first, pairing it with this enter call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_get_sms_code:
                phone = et_username.getText().toString();
                // The phone is checked before the code, so when both are invalid only the phone
                // message shows.
                if (!Validator.isPhoneNumber(phone)) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.error_invalid_phone);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                vcode = et_vcode.getText().toString();
                if (Validator.isEmpty(vcode)) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.error_invalid_vcode_null);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                switch (operationType) {
                    case 2:
                        // The phone is stored in the session before the check is sent, whatever
                        // the check's result.
                        SessionStore.setPwdMobile(getMyActivity(), phone);
                        // uniqId comes from the last showImageCode and stays null until
                        // an image has loaded.
                        presenter.verifyImageCode(phone, vcode, uniqId);
                        break;
                    case 3:
                        break;
                    default:
                        DebugLog.logInfo("未知操作！");
                        break;
                }

                break;
            case R.id.iv_vcode:
                // Tapping the image calls requestImageCode.
                presenter.requestImageCode();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setPresenter(ImageCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setImageCodeEnabled(boolean enabled) {
        // Null after unbind, so a late presenter callback changes nothing.
        if (iv_vcode != null) {
            iv_vcode.setEnabled(enabled);
        }
    }

    @Override
    public void showImageCode(String imageUrl, String newUniqId) {
        // A reply after detach or with a missing url or id is dropped, and uniqId keeps the
        // earlier value.
        if (isAdded() && getMyActivity() != null && imageUrl != null && newUniqId != null) {
            Log.i(AppUtils.getTag(), "=====vcode:" + imageUrl + "===uniqid:" + newUniqId);
            uniqId = newUniqId;
            ImageLoader2.load(getMyActivity(), imageUrl, iv_vcode);
        }
    }

    @Override
    public void setGetCodeEnabled(boolean enabled) {
        // Same null guard as setImageCodeEnabled, for callbacks after unbind.
        if (btnGetSmsCode != null) {
            // The button's enabled state follows enabled directly.
            btnGetSmsCode.setEnabled(enabled);
        }
    }
}
