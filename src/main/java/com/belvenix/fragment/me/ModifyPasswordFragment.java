/*
 * Lets a signed-in user change their password: the submit button checks the old, new and confirm
 * fields in order, stopping at the first problem with a toast, then sends the old and new values
 * through ApiRequests.changePassword. The server's message is shown whenever the response carries
 * one, and an ok status closes the hosting activity.
 */
package com.belvenix.fragment.me;

import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;

/*
 * 用户更改登录密码
 */
public class ModifyPasswordFragment extends BaseFragment {

    @Bind({R.id.et_old_password})
    EditText etOldPassword;

    @Bind({R.id.et_new_password})
    EditText etNewPassword;

    @Bind({R.id.et_confirm_password})
    EditText etConfirmPassword;

    @Override
    protected int getContentView() {
        return R.layout.fragment_modify_password;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @OnClick({R.id.btn_login})
    public void onClick() {
        // Get input values
        String oldPassword = etOldPassword.getText().toString();
        // Each check returns after its own toast, so with both the old and new fields empty only
        // the old-password warning appears.
        if (Validator.isEmpty(oldPassword)) {
            ToastUtils.showToastRes(getMyActivity(), R.string.warn_empty_old_password);
            return;
        }

        String newPassword = etNewPassword.getText().toString();
        if (Validator.isEmpty(newPassword)) {
            ToastUtils.showToastRes(getMyActivity(), R.string.warn_empty_new_password);
            return;
        }

        String confirmPassword = etConfirmPassword.getText().toString();
        if (Validator.isEmpty(confirmPassword)) {
            ToastUtils.showToastRes(getMyActivity(), R.string.warn_empty_confirm_password);
            return;
        }

        // An exact, case-sensitive comparison: "abc" and "ABC" count as different and give the
        // mismatch warning; the confirm text itself is never sent.
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showToastRes(getMyActivity(), R.string.warn_no_same_password);
            return;
        }

        // Submit input
        submitPasswordChange(oldPassword, newPassword);
    }

    private void submitPasswordChange(String oldPassword, String newPassword) {
        ApiRequests.changePassword(getMyActivity(), oldPassword, newPassword,
                new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onParsed(BaseResponse response) {
                        super.onParsed(response);
                        // A null response or message ends here with no toast and no finish,
                        // whatever the status.
                        if (response == null || response.message == null) {
                            return;
                        }
                        ToastUtils.showToast(getMyActivity(), response.message);
                        // Here the status must be lowercase ok to close the activity; the reset
                        // screen compares ignoring case.
                        if ("ok".equals(response.status)) {
                            getMyActivity().finish();
                        }
                    }
                });
    }

}
