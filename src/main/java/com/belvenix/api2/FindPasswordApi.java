/*
 * Handles password recovery by phone in two requests. verifyVoiceCode asks the server to send a
 * voice code and, on an "ok" reply, posts a FindPasswordEvent carrying the token. loginAfterReset
 * logs in with the phone and code, stores the mobile number and auth in SessionStore, and posts a
 * second FindPasswordEvent. Results leave through EventBus; CodeView only has its code control
 * toggled. Each request shows the shared LoadingDialog in onStart and dismisses it in onFinish.
 */
package com.belvenix.api2;

import android.app.Activity;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.Auth;
import com.belvenix.entity.CheckCodeResponse;
import com.belvenix.entity.LoginResponse;
import com.belvenix.entity.event.FindPasswordEvent;
import com.belvenix.contract.CodeView;
import com.belvenix.util.DebugLog;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;

import org.greenrobot.eventbus.EventBus;

public class FindPasswordApi {
    public void verifyVoiceCode(final Activity activity, final String account, final String phone, final CodeView view) {
        // Both values must be non-empty; otherwise no request is sent and neither the view nor the
        // dialog is touched.
        if (!Validator.isEmpty(phone) && !Validator.isEmpty(account)) {
            ApiRequests.sendFindPasswordVoice(activity, phone, new JsonResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {
                @Override
                public void onStart() {
                    super.onStart();
                    // The code control stays disabled for the whole request and is turned back on
                    // in onFinish, whatever the outcome.
                    view.showCodeState(false);
                    LoadingDialog.getInstance(activity).show();
                }

                @Override
                public void onParsed(CheckCodeResponse result) {
                    super.onParsed(result);
                    ToastUtils.showToast(activity, result.message);
                    if (result.status.equalsIgnoreCase("ok")) {
                        // The event carries 2, the account, the phone and the server token, with
                        // its last two fields null.
                        if (result.info != null)
                            EventBus.getDefault().post(new FindPasswordEvent(2, account, phone, result.info.token, null, null));
                    }
                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    DebugLog.logInfo("语音验证码：" + response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    view.showCodeState(true);
                    LoadingDialog.getInstance(activity).dismiss();
                }
            });

        }
    }

    public void loginAfterReset(final Activity activity, final String phone, String verifyCode, final CodeView view) {
        if (activity != null) {
            // activity, verifyCode and phone must all be present; otherwise the call returns
            // without a request.
            if (!Validator.isEmpty(verifyCode) && !Validator.isEmpty(phone)) {
                ApiRequests.loginAfterFindPassword(activity, phone, verifyCode, new JsonResponseHandler<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LoadingDialog.getInstance(activity).show();
                    }

                    @Override
                    public void onParsed(LoginResponse result) {
                        super.onParsed(result);
                        if (result != null && result.data != null) {
                            // Only an "ok" status with info stores a session: the uid from data is
                            // turned into a string and paired with the token from info before
                            // SessionStore.setAuth.
                            if (result.status.equals("ok") && result.info != null) {
                                SessionStore.setMobile(activity, result.data.mobile);
                                Auth auth = new Auth();
                                auth.uid = String.valueOf(result.data.uid);
                                auth.token = result.info.token;
                                SessionStore.setAuth(activity, auth);

                                // The event carries 3, the mobile from data, null, the phone used
                                // for login, the token and the uid.
                                EventBus.getDefault().post(new FindPasswordEvent(
                                        3, result.data.mobile,
                                        null, phone, result.info.token, result.data.uid));
                            } else if (result.status.equals("no")) {
                                ToastUtils.showToast(activity, result.message);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // On success this also toasts the "message" field read straight from the
                        // raw JSON.
                        String msg = JsonUtils.getJsonString(response, "message");
                        ToastUtils.showToast(activity, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LoadingDialog.getInstance(activity).dismiss();
                    }
                });
            }
        }
    }
}
