/*
 * Drives a phone login screen as the view half of a presenter pair. The LoginPresenter that the
 * fragment calls arrives through setLoginCallback, and until then every click that needs it does
 * nothing. Clicks validate input locally first: a phone pattern, a non-empty password, and an
 * image code while its row is visible. Shared fields link the presenter's callbacks. captchaKey
 * from showCaptchaImage is sent with login, verifyToken from setVerifyToken goes to the
 * bind-number screen, and isFirstSendCode moves the send button from SMS to voice codes.
 * Third-party sign-in runs through ShareLoginHelper, whose listener reads the platform's stored
 * user id and token and passes them to thirdPartyLogin.
 */
package com.belvenix.fragment.me;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.themes.classic.login.OnLoginListener;
import cn.sharesdk.onekeyshare.themes.classic.login.UserInfo;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belvenix.act.FindPasswordActivity;
import com.belvenix.base.BaseFragment;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.LoginPresenter;
import com.belvenix.contract.LoginView;
import com.belvenix.presenter2.LoginPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.DebugLog;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.ShareLoginHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * Login screen for phone-plus-password login, image and SMS/voice codes, and third-party sign-in.
 * Presenter results come back through the LoginView callbacks below, and most of them check
 * isAdded() so that a late result is ignored once the fragment is detached.
 */
@NBSInstrumented
public class LoginFragment extends BaseFragment implements LoginView {

    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.et_vcode)
    EditText et_vcode;
    @Bind(R.id.iv_vcode)
    ImageView iv_vcode;
    @Bind(R.id.ll_imagecode)
    LinearLayout llImageCode;

    /**
     * The share-code and agreement rows are made visible only when BuildFlavor.isWeinanFlavor() is
     * true. mEtShareCode is still read on every login either way.
     */
    @Bind(R.id.ll_share_code)
    LinearLayout mLayoutShareCode;
    @Bind(R.id.et_share_code)
    EditText mEtShareCode;

    @Bind(R.id.cb_agreement)
    CheckBox mCheckBox;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.layout_agreement)
    LinearLayout mLayoutAgreement;


    /**
     * 第三方使用
     */
    private String userOpenId;
    /**
     * Along with userOpenId, these are filled from the platform's stored data in onLogin.
     */
    private String accessToken;
    private String platformName;

    /**
     * 是否是第一次点击获取验证码
     */
    boolean isFirstSendCode = true;
    /**
     * Created lazily on the first startCodeCountdown and reused after that. It is cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Last value passed to showCaptchaIfNeeded, stored as given, including null.
     */
    private String imageCodeStatus;
    /**
     * Stays null until setVerifyToken receives a non-empty value.
     */
    private String verifyToken;
    /**
     * Set only when showCaptchaImage gets a non-null url and key. It is passed to login as is, so
     * it is null if no captcha was ever shown.
     */
    private String captchaKey;


    /**
     * Null until setLoginCallback. Every use checks for null and skips the call.
     */
    private LoginPresenter loginCallback;
    @Bind(R.id.btn_send_code)
    Button btnSendCode;
    /**
     * Starts true, so until the box is unchecked the login button depends only on the mobile
     * field.
     */
    private boolean agreementChecked = true;

    @Override
    public BasePresenter setPresenter() {
        // The presenter gets the host activity and this fragment as its LoginView.
        return new LoginPresenterImpl(getMyActivity(), this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Only this flavor shows the share-code and agreement rows and makes the agreement text
        // open the protocol page.
        if (BuildFlavor.isWeinanFlavor()) {
            mLayoutShareCode.setVisibility(View.VISIBLE);
            mLayoutAgreement.setVisibility(View.VISIBLE);


            tvAgreement.setOnClickListener(v -> showAgreement(v));
        }

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text can change after the fragment is detached. The guard skips the button
                // update then.
                if (isAdded()) {
                    // Example: typing "1" with the agreement checked enables login, and clearing
                    // the field disables it. The password field plays no part here.
                    btnLogin.setEnabled(s.length() > 0 && agreementChecked);
                }
            }
        });

        // The checkbox re-applies the same rule, so the button state is the same whichever of the
        // two changes happens last.
        mCheckBox.setOnCheckedChangeListener((v, b) -> onAgreementCheckedChanged(v, b));
    }

    private void showAgreement(View v) {
        ActivityLauncher.openCommonFragment(getMyActivity(),
                51, getMyActivity().getString(R.string.str_protocol));
    }

    private void onAgreementCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreementChecked = isChecked;
        btnLogin.setEnabled(agreementChecked && etMobile.getText().toString().length() > 0);
    }


    @Override
    public void setLoginEnabled(boolean isloginable) {
        // The presenter may answer late. The checks skip the update once the fragment is detached,
        // being removed or unbound.
        if (isAdded() && !isRemoving() && btnLogin != null) {
            btnLogin.setEnabled(isloginable);
        }
    }

    @Override
    public void showCaptchaImage(String url, String key) {
        // All four conditions must hold. Otherwise the previous key and image are kept.
        if (isAdded() && getMyActivity() != null && url != null && key != null) {
            captchaKey = key;
            ImageLoader2.loadImage(getMyActivity(), url, iv_vcode);
        }
    }

    @Override
    public void setCaptchaImageEnabled(boolean enabled) {
        if (isAdded() && !isRemoving() && iv_vcode != null) {
            iv_vcode.setEnabled(enabled);
        }
    }

    @Override
    public void onLoggedIn(String initPassword, String token, String uid) {
        // A null flag returns without opening anything.
        if (initPassword == null) {
            return;
        }
        // Only "1" opens find-password, passing token and uid on. Any other non-null value is
        // ignored.
        if ("1".equals(initPassword)) {
            ActivityLauncher.openFindPassword(getMyActivity(), token, uid);
        }
    }

    @Override
    public void showCaptchaIfNeeded(String imageCodeStatus) {
        // Returns before storing the status when the fragment has no activity or is detached.
        if (getMyActivity() == null || !isAdded()) {
            return;
        }
        this.imageCodeStatus = imageCodeStatus;
        // A null status or "1" shows the image-code row and asks for a fresh captcha. Any other
        // value, such as "0", leaves the row as it was and does not hide it.
        if (imageCodeStatus == null || "1".equals(imageCodeStatus)) {
            llImageCode.setVisibility(View.VISIBLE);
            if (loginCallback != null) {
                loginCallback.requestCaptcha();
            }
        }
    }

    @Override
    public void startCodeCountdown() {

        // 45 seconds with a tick each second. The same timer object is started again on later
        // calls.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(45 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isAdded()) {
                        // Integer division truncates, so 44,900 ms left is shown as 44.
                        String leftTimeString = String.format(getString(R.string.prompt_re_get_time_tick),
                                String.valueOf(millisUntilFinished / 1000));
                        btnSendCode.setText(leftTimeString);
                        btnSendCode.setEnabled(false);
                    }
                }

                @Override
                public void onFinish() {
                    if (isAdded()) {
                        btnSendCode.setText(R.string.prompt_get_voice_code_btn);
                        btnSendCode.setEnabled(true);
                        // After the first countdown ends, the next tap on the send button goes to
                        // sendVoiceCode instead of sendSmsCode.
                        isFirstSendCode = false;
                    }
                }
            };
        }
        countDownTimer.start();

    }

    @Override
    public void switchToVoiceCode() {
        if (isAdded()) {
            btnSendCode.setText(R.string.prompt_get_voice_code);
            // Also ends the first-send state, so later taps go to sendVoiceCode.
            isFirstSendCode = false;
        }
    }

    @Override
    public void setVerifyToken(String token) {
        // An empty token is ignored and any earlier token is kept.
        if (!Validator.isEmpty(token)) {
            verifyToken = token;
        }
    }

    @Override
    public void openMobileBinding(String needMobileBinding) {
        // A null or empty flag does nothing, and the activity stays open.
        if (TextUtils.isEmpty(needMobileBinding)) {
            return;
        }
        // Any non-empty value finishes the activity. "1" first opens the bind-number screen with
        // verifyToken, which is still null if setVerifyToken never supplied one.
        if (needMobileBinding.equals("1")) {
            ActivityLauncher.openBindNum(getMyActivity(), verifyToken, needMobileBinding);
        }
        getMyActivity().finish();
    }

    @Override
    public void setLoginCallback(LoginPresenter callback) {
        this.loginCallback = callback;
    }

    @OnClick({R.id.btn_login, R.id.tv_find_password, R.id.btn_sina, R.id.btn_wechat,
            R.id.btn_qq, R.id.iv_vcode, R.id.btn_send_code})
    void onClick(View v) {
        // Every exit from this method, early returns included, calls onClickEventExit to pair with
        // this enter call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_send_code:
                String voiceMobileNumber = etMobile.getText().toString();
                // The number must be non-empty and pass Validator.isPhoneNumber. Otherwise a toast
                // is shown and no code is requested.
                if (!TextUtils.isEmpty(voiceMobileNumber) && Validator.isPhoneNumber(voiceMobileNumber)) {
                    if (loginCallback != null) {
                        // The first request goes to sendSmsCode. Every later one goes to
                        // sendVoiceCode.
                        if (isFirstSendCode) {
                            loginCallback.sendSmsCode(voiceMobileNumber);
                        } else {
                            loginCallback.sendVoiceCode(voiceMobileNumber);
                        }
                    }
                } else {
                    ToastUtils.showToastRes(getMyActivity(), R.string.error_invalid_phone);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                //如果是第二次就应该语音验证
                break;
            case R.id.iv_vcode:
                if (loginCallback != null) {
                    loginCallback.requestCaptcha();
                }
                break;
            case R.id.btn_qq:
                loginWithPlatform(QQ.NAME);
                break;
            case R.id.btn_sina:
                loginWithPlatform(SinaWeibo.NAME);
                break;
            case R.id.btn_wechat:
                // Sign-in with this platform is offered only if isWechatInstalled finds the
                // package. Otherwise a toast explains why not.
                if (isWechatInstalled(getMyActivity())) {
                    loginWithPlatform(Wechat.NAME);
                } else {
                    ToastUtils.showToastRes(getMyActivity(), R.string.third_not_login_wechat);
                }
                break;
            case R.id.tv_find_password:
                // Opens the find-password screen with request code 1, then finishes the current
                // activity.
                ActivityLauncher.startPageForResult(getMyActivity(), FindPasswordActivity.class, 1);
                getMyActivity().finish();
                break;
            case R.id.btn_login:
                String phone = etMobile.getText().toString();
                String pwd = etPassword.getText().toString();
                String vcode = et_vcode.getText().toString();
                if (TextUtils.isEmpty(phone) || !Validator.isPhoneNumber(phone)) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.error_invalid_phone);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Any non-empty password passes this check.
                if (TextUtils.isEmpty(pwd) || !(pwd.length() >= 1)) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.error_invalid_password);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The image code is required only while its row is visible. With the row hidden an
                // empty vcode is sent.
                if (llImageCode.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(vcode)) {
                        ToastUtils.showToastRes(getMyActivity(), R.string.error_invalid_vcode_null);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                }
                try {
                    // The password is URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c". If
                    // encoding throws, the raw password is sent.
                    pwd = URLEncoder.encode(pwd, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String openCode = mEtShareCode.getText().toString();

                if (loginCallback != null) {
                    // vcode may be empty and captchaKey may be null when no captcha was requested.
                    loginCallback.login(phone, pwd, vcode, captchaKey, openCode);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks from reaching onTick after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 微信登录、QQ登录、微博登录
     */
    private void loginWithPlatform(String platName) {
        // The loading dialog shown here is dismissed in loginStatus.
        LoadingDialog.getInstance(getMyActivity()).show();
        ShareLoginHelper oks = new ShareLoginHelper(getMyActivity());
        oks.setPlatformName(platName);
        oks.setLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                // The credentials come from the platform's stored data, not from the res map
                // passed in.
                Platform userPlatform = ShareSDK.getPlatform(platform);
                platformName = userPlatform.getDb().getPlatformNname();
                userOpenId = userPlatform.getDb().getUserId();
                accessToken = userPlatform.getDb().getToken();
                DebugLog.logInfo("===platformNname:" + platformName + "==userOpenid:" + userOpenId);
                if (loginCallback != null) {
                    loginCallback.thirdPartyLogin(accessToken, platformName, userOpenId);
                }
                return true;
            }

            @Override
            public int loginStatus(int i) {
                DebugLog.logInfo("===loginStatus:" + i);
                // loading finish...
                LoadingDialog.getInstance(getMyActivity()).dismiss();
                // The status is logged and returned unchanged.
                return i;
            }

            @Override
            public boolean onRegister(UserInfo info) {
                // Always returns true without using info.
                return true;
            }
        });
        oks.login();

    }

    public boolean isWechatInstalled(Context context) {
        //获得所有已安装的包
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            //循环判断是否安装了指定包名的应用程序
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Only an exact match counts. The loop returns on the first hit, and false is
                // returned if the list is null or has no match.
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}
