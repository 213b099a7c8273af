/*
 * Runs the first steps of password recovery as a chain: loadImageCode fetches an image captcha,
 * verifyImageCode sends the phone, the typed code and the captcha's uniqid, and on "ok" passes the
 * returned token to onFindPasswordVerified, which requests an SMS code. A successful SMS answer is
 * broadcast as a FindPasswordEvent carrying the phone, the verification token and the SMS
 * response's token. Each step shows a LoadingDialog from onStart to onFinish and disables the
 * matching ImageCodeView controls meanwhile. The first two steps also read the raw body as a
 * BaseResponse so a "no" message is shown even when the fields onParsed needs are absent.
 */
package com.belvenix.api2;

import android.app.Activity;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.CheckCodeResponse;
import com.belvenix.entity.LoginResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.FindPasswordEvent;
import com.belvenix.contract.ImageCodeView;
import com.belvenix.util.DebugLog;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordHelper {
    public void loadImageCode(final Activity activity, final ImageCodeView view) {
        ApiRequests.loadCaptcha(activity, new JsonResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                view.setImageCodeEnabled(false);
                LoadingDialog.getInstance(activity).show();
            }

            @Override
            public void onParsed(CheckCodeResponse checkCodeResponse) {
                super.onParsed(checkCodeResponse);
                // A response without data or without an image src ends here, so even a "no" status
                // is then reported only by onSuccess below.
                if (checkCodeResponse == null || checkCodeResponse.data == null || Validator.isEmpty(checkCodeResponse.data.src)) {
                    return;
                }
                if (checkCodeResponse.status.equalsIgnoreCase("ok")) {
                    // The view must keep the uniqid and hand it back as uniqId to verifyImageCode,
                    // tying the typed code to this image.
                    view.showImageCode(checkCodeResponse.data.src, checkCodeResponse.data.uniqid);
                } else if (checkCodeResponse.status.equalsIgnoreCase("no")) {
                    ToastUtils.showToast(activity, checkCodeResponse.message);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DebugLog.logInfo("" + content);
                // Parsing the raw body as a plain BaseResponse reaches the message even when data
                // is missing and onParsed returned early.
                BaseResponse baseResponse = JsonUtils.fromJson(content, BaseResponse.class);
                if (baseResponse == null) {
                    return;
                }
                if ("no".equals(baseResponse.status)) {
                    ToastUtils.showToast(activity, baseResponse.message);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.setImageCodeEnabled(true);
                LoadingDialog.getInstance(activity).dismiss();
            }
        });
    }

    public void verifyImageCode(final Activity activity, final String phone, final String code, final String uniqId, final ImageCodeView view) {
        ApiRequests.findPassword(activity, phone, code, uniqId, new JsonResponseHandler<LoginResponse>(LoginResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.getInstance(activity).show();
            }

            @Override
            public void onParsed(LoginResponse loginResponse) {
                super.onParsed(loginResponse);
                // The info block is required because the token for the next step is taken from it.
                if (loginResponse == null || loginResponse.info == null) {
                    return;
                }
                if (loginResponse.status.equalsIgnoreCase("ok")) {
                    // Chains straight into the SMS request, with no view update between the two
                    // steps.
                    onFindPasswordVerified(activity, phone, loginResponse.info.token, view);
                } else if (loginResponse.status.equalsIgnoreCase("no")) {
                    ToastUtils.showToast(activity, loginResponse.message);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DebugLog.logInfo("找回密码第一步：" + content);
                BaseResponse baseResponse = JsonUtils.fromJson(content, BaseResponse.class);
                if (baseResponse == null) {
                    return;
                }
                if ("no".equals(baseResponse.status)) {
                    ToastUtils.showToast(activity, baseResponse.message);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.getInstance(activity).dismiss();
            }
        });
    }

    public void onFindPasswordVerified(final Activity activity, final String phone, final String token,
                                       final ImageCodeView view) {
        // An empty token means the previous step gave nothing usable, so no SMS is requested.
        if (Validator.isEmpty(token)) {
            return;
        }
        ApiRequests.sendFindPasswordSms(activity, token, new JsonResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                // Both controls stay off until onFinish, so neither a new captcha nor another code
                // can be requested mid-call.
                view.setImageCodeEnabled(false);
                view.setGetCodeEnabled(false);
                LoadingDialog.getInstance(activity).show();
            }

            @Override
            public void onParsed(CheckCodeResponse checkCodeResponse) {
                super.onParsed(checkCodeResponse);
                if (checkCodeResponse == null || checkCodeResponse.info == null) {
                    return;
                }
                ToastUtils.showToast(activity, checkCodeResponse.message);
                if (checkCodeResponse.status.equalsIgnoreCase("ok")) {
                    // The event carries the token from the captcha step and the token returned
                    // with the SMS, plus the phone, for whoever handles the next step.
                    EventBus.getDefault().post(new FindPasswordEvent(2, phone, token,
                            checkCodeResponse.info.token, null, null));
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
                view.setImageCodeEnabled(true);
                view.setGetCodeEnabled(true);
                LoadingDialog.getInstance(activity).dismiss();
            }
        });
    }
}
