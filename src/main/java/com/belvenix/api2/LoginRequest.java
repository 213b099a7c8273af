/*
 * Drives the login screen's network calls: image captcha, phone/password login, third-party login,
 * and SMS or voice dynamic codes, each reported to a LoginView. Each request shows the shared
 * LoadingDialog in onStart and dismisses it in onFinish. The captcha and password-login calls also
 * disable their controls over the same span. A completed login (password, or third-party without
 * binding) stores the mobile and an Auth holding uid and token in SessionStore, posts a
 * LoginSuccessEvent on the default EventBus and finishes the activity. Both login handlers toast
 * the "message" field taken from the raw reply text.
 */
package com.belvenix.api2;

import android.app.Activity;
import android.util.Log;

import com.belvenix.api.ApiRequests;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.contract.LoginView;
import com.belvenix.entity.Auth;
import com.belvenix.entity.CheckCodeResponse;
import com.belvenix.entity.LoginResponse;
import com.belvenix.entity.ThirdLoginResponse;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;

import org.greenrobot.eventbus.EventBus;

public class LoginRequest {

    /**
     * Fetches an image captcha. The captcha image is disabled while the request runs and enabled
     * again in onFinish.
     */
    public void getImageCaptcha(final Activity activity, final LoginView view) {
        ApiRequests.loadCaptcha(activity, new JsonResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                view.setCaptchaImageEnabled(false);
                LoadingDialog.getInstance(activity).show();
            }

            @Override
            public void onParsed(CheckCodeResponse response) {
                super.onParsed(response);
                // A null reply or null status does nothing. The image is shown only with a
                // non-empty src and status "ok", and "no" toasts the message. Because the src
                // check comes first, a "no" reply with an empty src is ignored as well.
                if (response == null || response.status == null) {

                } else if (response.data != null && !Validator.isEmpty(response.data.src)) {
                    if (response.status.equalsIgnoreCase("ok"))
                        view.showCaptchaImage(response.data.src, response.data.uniqid);
                    else if (response.status.equalsIgnoreCase("no"))
                        ToastUtils.showToast(activity, response.message);
                }
            }

            @Override
            public void onSuccess(String text) {
                super.onSuccess(text);
                DebugLog.logInfo("图片验证码：" + text);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                view.setCaptchaImageEnabled(true);
                LoadingDialog.getInstance(activity).dismiss();
            }
        });
    }


    /**
     * All six inputs are forwarded unchanged to ApiRequests.login, and the controls are re-enabled
     * in onFinish.
     */
    public void login(final Activity activity, String mobile, String password, String captcha, String codeFromServer, String uName, final LoginView view){
        ApiRequests.login(activity, mobile, password, captcha, codeFromServer, uName, new JsonResponseHandler<LoginResponse>(LoginResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                view.setLoginEnabled(false);
                LoadingDialog.getInstance(activity).show();
            }

            @Override
            public void onParsed(LoginResponse response) {
                super.onParsed(response);
                // A reply without info is treated as needing a captcha: "1" is stored, and the
                // view then gets the value returned by SessionStore.getNeedCaptcha.
                if (response == null || response.info == null) {
                    SessionStore.setNeedCaptcha(activity, "1");
                    view.showCaptchaIfNeeded(SessionStore.getNeedCaptcha());
                } else if ("ok".equalsIgnoreCase(response.status)) {
                    SessionStore.setMobile(activity, response.data.mobile);
                    Auth auth = new Auth();
                    auth.uid = String.valueOf(response.data.uid);
                    auth.token = response.info.token;
                    // The session is saved before the event is posted and before onLoggedIn, so
                    // the new Auth is already stored when listeners and the view run.
                    SessionStore.setAuth(activity, auth);
                    EventBus.getDefault().post(new LoginSuccessEvent(response.data.uid));
                    view.onLoggedIn(response.info.initPassword, response.info.token, response.data.uid);
                    DebugLog.logInfoTagged(AppUtils.getTag(),"====initPassword："+response.info.initPassword);
                    // Finishing the activity ends the login flow. It comes after onLoggedIn, so
                    // the view has already received initPassword, token and uid.
                    activity.finish();
                } else if ("no".equalsIgnoreCase(response.status)) {
                    // Only needCaptcha "1" is acted on: the view is told to show the captcha and
                    // the flag is stored. Any other value leaves the stored flag as it was.
                    String needCaptcha = response.info.needCaptcha;
                    if (!Validator.isEmpty(needCaptcha) && needCaptcha.equals("1")) {
                        view.showCaptchaIfNeeded(needCaptcha);
                        SessionStore.setNeedCaptcha(activity, response.info.needCaptcha);
                    }
                }
            }

            @Override
            public void onSuccess(String text) {
                super.onSuccess(text);
                // The message is pulled from the raw JSON text and toasted for every reply that
                // reaches onSuccess, whatever its status.
                String msg = JsonUtils.getJsonString(text, "message");
                ToastUtils.showToast(activity, msg);
                DebugLog.logInfo("登陆+注册接口："+text);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.setLoginEnabled(true);
                LoadingDialog.getInstance(activity).dismiss();
            }
        });
    }

    /**
     * openId, accessToken and type are passed through unchanged. Only the loading dialog is
     * managed here, so no control is disabled during the call.
     */
    public void thirdPartyLogin(final Activity activity, String openId, String accessToken, String type,final LoginView view){
        ApiRequests.loginThirdParty(activity, openId, accessToken, type, new JsonResponseHandler<ThirdLoginResponse>(ThirdLoginResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.getInstance(activity).show();
            }

            @Override
            public void onParsed(final ThirdLoginResponse response) {
                super.onParsed(response);
                if (response == null || response.info == null) {
                } else if ("ok".equalsIgnoreCase(response.status)) {
                    String needBind = response.info.needMobileBinding;
                    String token = response.info.token;
                    // When needMobileBinding is "1", the token goes to the view and
                    // openMobileBinding starts. No session is stored yet and the activity stays
                    // open.
                    if (!Validator.isEmpty(needBind) && "1".equals(needBind)) {
                        Log.i("1111","=====need bind");
                        view.setVerifyToken(token);
                        view.openMobileBinding(needBind);
                    } else {
                        // Otherwise the same session steps as password login run, except that the
                        // event gets the uid as a string and onLoggedIn is not called.
                        SessionStore.setMobile(activity, response.data.mobile);
                        Auth auth = new Auth();
                        auth.uid = String.valueOf(response.data.uid);
                        auth.token = response.info.token;
                        SessionStore.setAuth(activity, auth);
                        Log.i("1111","=====no need bind");
                        EventBus.getDefault().post(new LoginSuccessEvent(String.valueOf(response.data.uid)));
                        activity.finish();
                    }
                } else if ("no".equalsIgnoreCase(response.status)) {
                }
            }

            @Override
            public void onSuccess(String text) {
                super.onSuccess(text);
                String msg = JsonUtils.getJsonString(text, "message");
                ToastUtils.showToast(activity, msg);
                DebugLog.logInfo("第三方登陆："+text);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.getInstance(activity).dismiss();
            }
        });
    }

    /**
     * Every parsed reply is toasted. Status "ok" moves the view on with startCodeCountdown.
     */
    public void sendSmsCode(final Activity activity, final String mobile, final LoginView view){
        Log.i("1111","Login=====getSmsCode mobile="+mobile);
        ApiRequests.sendDynamicPasswordSms(activity, mobile, new JsonResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.getInstance(activity).show();
            }
            @Override
            public void onParsed(CheckCodeResponse response) {
                super.onParsed(response);
                // A null reply shows nothing. Otherwise the message is toasted first, and the
                // status then decides the next step.
                if(response == null) return;
                ToastUtils.showToast(activity, response.message);
                if("ok".equalsIgnoreCase(response.status))
                    view.startCodeCountdown();
                else if("no".equalsIgnoreCase(response.status)) {
                    // A "no" status moves the view to switchToVoiceCode. Any other status beyond
                    // "ok" only leaves the toast.
                    view.switchToVoiceCode();
                }
            }
            @Override
            public void onSuccess(String text) {
                super.onSuccess(text);
                DebugLog.logInfo("短信验证码：" + text);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.getInstance(activity).dismiss();
            }

        });
    }

    /**
     * Same flow as sendSmsCode but through sendDynamicPasswordVoice. Here a "no" status only
     * toasts and switches nothing.
     */
    public void sendVoiceCode(final Activity activity, final String mobile, final LoginView view) {
        Log.i("1111","Login=====getVoiceCode mobile="+mobile);
        ApiRequests.sendDynamicPasswordVoice(activity, mobile, new JsonResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.getInstance(activity).show();
            }
            @Override
            public void onParsed(CheckCodeResponse response) {
                super.onParsed(response);
                if(response == null) return;
                ToastUtils.showToast(activity, response.message);
                if("ok".equalsIgnoreCase(response.status))
                    view.startCodeCountdown();
            }
            @Override
            public void onSuccess(String text) {
                super.onSuccess(text);
                DebugLog.logInfo("语音验证码：" + text);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.getInstance(activity).dismiss();
            }

        });
    }

}
