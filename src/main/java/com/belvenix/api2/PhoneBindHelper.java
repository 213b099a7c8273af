/*
 * Drives phone binding for a third-party login: sendSmsCode or sendVoiceCode asks for a
 * verification code, then bindPhoneToThirdParty submits the mobile, password and share code
 * together with the bind token. Each response's status is compared case-insensitively against "ok"
 * and "no" and the result updates a BindPhoneView. A successful bind stores the mobile and an Auth
 * in SessionStore, then either opens the set-password screen or posts LoginSuccessEvent and closes
 * the activity.
 */
package com.belvenix.api2;

import android.app.Activity;
import android.util.Log;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.Auth;
import com.belvenix.entity.CheckCodeResponse;
import com.belvenix.entity.ThirdLoginResponse;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.contract.BindPhoneView;
import com.belvenix.util.DebugLog;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号
 */
public class PhoneBindHelper {

    public void sendSmsCode(final Activity activity, String phone, final BindPhoneView view) {
        Log.i("1111", "bind=====getSmsCode mobile=" + phone);
        ApiRequests.sendDynamicPasswordSms(activity, phone, new JsonResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                // The bind button stays disabled for the life of the request and is re-enabled in
                // onFinish, which stops repeated sends.
                view.setBindButtonEnabled(false);
            }

            @Override
            public void onParsed(CheckCodeResponse checkCodeResponse) {
                super.onParsed(checkCodeResponse);
                if (checkCodeResponse == null) {
                    return;
                }
                // The server message is shown for every non-null response, whatever its status.
                ToastUtils.showToast(activity, checkCodeResponse.message);
                if ("ok".equalsIgnoreCase(checkCodeResponse.status)) {
                    view.startResendCountdown();
                } else if ("no".equalsIgnoreCase(checkCodeResponse.status)) {
                    // A "no" answer to the SMS request moves the view over to voice codes, which
                    // sendVoiceCode then requests.
                    view.switchToVoiceCode();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DebugLog.logInfo("" + content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.setBindButtonEnabled(true);
            }
        });
    }

    public void sendVoiceCode(final Activity activity, String phone, final BindPhoneView view) {
        Log.i("1111", "bind=====getVoiceCode mobile=" + phone);
        ApiRequests.sendDynamicPasswordVoice(activity, phone, new JsonResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {
            @Override
            public void onParsed(CheckCodeResponse checkCodeResponse) {
                super.onParsed(checkCodeResponse);
                if (checkCodeResponse == null) {
                    return;
                }
                ToastUtils.showToast(activity, checkCodeResponse.message);
                // Unlike the SMS path, a failed voice request only shows the message and switches
                // to nothing else.
                if ("ok".equalsIgnoreCase(checkCodeResponse.status)) {
                    view.startResendCountdown();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DebugLog.logInfo("" + content);
            }
        });
    }

    public void bindPhoneToThirdParty(final Activity activity, final String bindToken, String mobile, String
            password, final String needPassword, String shareCode, final BindPhoneView view) {
        ApiRequests.bindThirdParty(activity, bindToken, mobile, password, shareCode, new JsonResponseHandler<ThirdLoginResponse>(ThirdLoginResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.getInstance(activity).show();
            }

            @Override
            public void onParsed(ThirdLoginResponse bindResponse) {
                super.onParsed(bindResponse);
                if (bindResponse == null) {
                    return;
                }
                // Requires both status "ok" and non-null data; an "ok" without data matches
                // neither branch and does nothing.
                if ("ok".equalsIgnoreCase(bindResponse.status) && bindResponse.data != null) {
                    ToastUtils.showToast(activity, bindResponse.message);
                    SessionStore.setMobile(activity, bindResponse.data.mobile);
                    // save to cache.
                    Auth auth = new Auth();
                    // The session is saved before branching, so the uid and token are already
                    // stored whichever screen comes next.
                    auth.uid = String.valueOf(bindResponse.data.uid);
                    auth.token = bindResponse.info.token;
                    SessionStore.setAuth(activity, auth);
                    // needPassword must be non-null; only the exact string "1" leads to the
                    // set-password screen, any other value completes login here.
                    if (needPassword.equals("1")) {
                        Log.i("1111", "=====need set pwd");
                        // set password.
                        view.openSetPassword(bindResponse.info.token, String.valueOf(bindResponse.data.uid));
                    } else {
                        // Posts the uid so other screens can react to the login, then closes this
                        // activity because no further step is needed.
                        EventBus.getDefault().post(new LoginSuccessEvent(String.valueOf(bindResponse.data.uid)));
                        Log.i("1111", "=====no need set pwd");
                        activity.finish();
                    }
                } else if ("no".equalsIgnoreCase(bindResponse.status)) {
                    ToastUtils.showToast(activity, bindResponse.message);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DebugLog.logInfo("手机号绑定：" + content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.getInstance(activity).dismiss();
            }
        });
    }
}
