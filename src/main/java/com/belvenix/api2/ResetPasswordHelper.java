package com.belvenix.api2;

import android.app.Activity;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.CheckCodeResponse;
import com.belvenix.entity.LoginResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.FindPasswordEvent;
import com.belvenix.contract.ChangePasswordView;
import com.belvenix.util.DebugLog;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordHelper {
    public void checkVerifyCode(final Activity activity, final ChangePasswordView view) {
        ApiRequests.loadCaptcha(activity, new JsonResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                view.showChangePasswordState(false);
                LoadingDialog.getInstance(activity).show();
            }

            @Override
            public void onParsed(CheckCodeResponse checkCodeResponse) {
                super.onParsed(checkCodeResponse);
                if (checkCodeResponse == null || checkCodeResponse.data == null || Validator.isEmpty(checkCodeResponse.data.src)) {
                    return;
                }
                if (checkCodeResponse.status.equalsIgnoreCase("ok")) {
                    view.showChangePasswordResult(checkCodeResponse.data.src, checkCodeResponse.data.uniqid);
                } else if (checkCodeResponse.status.equalsIgnoreCase("no")) {
                    ToastUtils.showToast(activity, checkCodeResponse.message);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DebugLog.logInfo("" + content);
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
                view.showChangePasswordState(true);
                LoadingDialog.getInstance(activity).dismiss();
            }
        });
    }

    public void resetPassword(final Activity activity, final String region, final String mobile, final String code, final ChangePasswordView view) {
        ApiRequests.findPassword(activity, region, mobile, code, new JsonResponseHandler<LoginResponse>(LoginResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.getInstance(activity).show();
            }

            @Override
            public void onParsed(LoginResponse loginResponse) {
                super.onParsed(loginResponse);
                if (loginResponse == null || loginResponse.info == null) {
                    return;
                }
                if (loginResponse.status.equalsIgnoreCase("ok")) {
                    onFindPasswordVerified(activity, region, loginResponse.info.token, view);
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

    public void onFindPasswordVerified(final Activity activity, final String region, final String phone,
                                       final ChangePasswordView view) {
        if (Validator.isEmpty(phone)) {
            return;
        }
        ApiRequests.sendFindPasswordSms(activity, phone, new JsonResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                view.showChangePasswordState(false);
                view.showChangePasswordProgress(false);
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
                    EventBus.getDefault().post(new FindPasswordEvent(2, region, phone,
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
                view.showChangePasswordState(true);
                view.showChangePasswordProgress(true);
                LoadingDialog.getInstance(activity).dismiss();
            }
        });
    }
}
