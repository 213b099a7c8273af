package com.belvenix.api2;

import android.app.Activity;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.Auth;
import com.belvenix.entity.LoginResponse;
import com.belvenix.entity.RegisterResponse;
import com.belvenix.entity.UserResponse;
import com.belvenix.entity.VerifyCodeResponse;
import com.belvenix.contract.RegisterView;
import com.belvenix.util.DebugLog;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;

/**
 * 用户相关的API
 */
public class AccountApi {
    /**
     * Request image captcha.
     *
     * @param activity the activity
     */
    public void requestImageCaptcha(final Activity activity, final String phone, final RegisterView view) {
        // Two steps: fetch a value, decrypt it, and pass it straight to verifySmsCode with the
        // phone. The get-code button is disabled while this runs and re-enabled on failure.
        ApiRequests.requestVerifyCode(activity, new JsonResponseHandler<VerifyCodeResponse>(VerifyCodeResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                view.setGetCodeEnabled(false);
            }

            @Override
            public void onParsed(VerifyCodeResponse result) {
                super.onParsed(result);
                if (result != null && result.data != null && !Validator.isEmpty(result.getDecryptData())) {
                    // An empty decrypted value takes the else branch, which re-enables the get-code
                    // button.
                    verifySmsCode(activity, phone, result.getDecryptData(), view);
                } else {
                    view.setGetCodeEnabled(true);
                }
            }

            @Override
            public void logError(String error) {
                super.logError(error);
                view.setGetCodeEnabled(true);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                DebugLog.logInfo("图片验证码：" + response);
            }
        });
    }

    /**
     * Verify sms code.
     *
     * @param activity the activity
     * @param code the code
     */
    public void verifySmsCode(final Activity activity, String phone, final String code, final RegisterView view) {
        // Returns before any request, so no view callback runs for an empty code.
        if (Validator.isEmpty(code)) {
            return;
        }
        ApiRequests.sendSmsCode(activity, phone, code, new JsonResponseHandler<VerifyCodeResponse>(VerifyCodeResponse.class) {
            @Override
            public void onParsed(VerifyCodeResponse result) {
                super.onParsed(result);
                ToastUtils.showToast(activity, result.message);
                // "ok" starts the code countdown; any other status re-enables the get-code button.
                // The message check below runs on its own, so an "already registered" message
                // also calls onPhoneAlreadyRegistered.
                if(result.status.equalsIgnoreCase("ok")) {
                    view.startCodeCountdown();
                } else {
                    view.setGetCodeEnabled(true);
                }
                if(result.message.contains("已经注册")) {
                    view.onPhoneAlreadyRegistered();
                }
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                DebugLog.logInfo("短信验证码：" + response);
            }

            @Override
            public void logError(String error) {
                super.logError(error);
                view.setGetCodeEnabled(true);
            }
        });
    }

    /**
     * Register.
     *
     * @param activity the activity
     * @param username the username
     * @param password the password
     * @param verifyCode the verify code
     */
    public void register(final Activity activity, final String username, String password, final String verifyCode, final RegisterView view) {
        if (activity == null) {
            return;
        }
        ApiRequests.registerAccount(activity, username, password, verifyCode,
                new JsonResponseHandler<RegisterResponse>(RegisterResponse.class) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.setRegisterEnabled(false);
                    }

                    @Override
                    public void onParsed(RegisterResponse result) {
                        super.onParsed(result);
                        // After registering, logs in with the username and password returned by
                        // the server, not the ones typed in.
                        if (result != null && result.data != null) {
                            RegisterResponse.RegisterData.RegisterUserInfo registerUserInfo = result.data.getRegisterUserInfo();
                            // 将账号传给小米推送 SDK
                            com.xiaomi.mipush.sdk.MiPushClient.setUserAccount(activity, username, null);
                            login(activity, registerUserInfo.username, registerUserInfo.password, view);
                        } else {
                            view.setRegisterEnabled(true);
                        }
                    }

                    @Override
                    public void logError(String error) {
                        super.logError(error);
                        view.setRegisterEnabled(true);
                    }
                });
    }

    /**
     * Login.
     *
     * @param activity the activity
     * @param username the username
     * @param password the password
     */
    public void login(final Activity activity, String username, String password, final RegisterView view) {
        // With parsed data, shows the server message and chains to fetchUserInfo; otherwise the
        // register button is re-enabled.
        ApiRequests.loginWithVerification(activity, username, password, new JsonResponseHandler<LoginResponse>(LoginResponse.class) {
            @Override
            public void onParsed(LoginResponse result) {
                super.onParsed(result);
                if (result != null && result.data != null) {
                    ToastUtils.showToast(activity, result.message);
                    fetchUserInfo(activity,result.data.uid,view);
                } else {
                    view.setRegisterEnabled(true);
                }
            }

            @Override
            public void logError(String error) {
                super.logError(error);
                view.setRegisterEnabled(true);
            }
        });
    }

    /**
     * Fetch user info.
     *
     * @param activity the activity
     * @param uid   the uid
     */
    public void fetchUserInfo(final Activity activity, String uid, final RegisterView view) {
        ApiRequests.loadUserInfo(activity, uid, new JsonResponseHandler<UserResponse>(UserResponse.class) {
            @Override
            public void onParsed(UserResponse result) {
                super.onParsed(result);
                if (result != null && result.data !=null && result.status.equals("ok")) {
                    // Appends "?t=" plus the current milliseconds so image loaders treat the
                    // avatar URL as new and don't reuse a cached image.
                    result.data.avator = result.data.avator + "?t=" + System.currentTimeMillis();
                    // User and auth are stored before the view is told, so the view can read the
                    // new session.
                    SessionStore.setUser(activity, result.data);
                    Auth auth = new Auth();
                    auth.uid = String.valueOf(result.data.uid);
                    auth.token = result.data.token;
                    SessionStore.setAuth(activity, auth);
                    view.onRegistered();
                }
                if(result!=null&&result.message!=null){
                    ToastUtils.showToast(activity,result.message);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enables the register button on every outcome, success included.
                view.setRegisterEnabled(true);
            }
        });
    }
}
