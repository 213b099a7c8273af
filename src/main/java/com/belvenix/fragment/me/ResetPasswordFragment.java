/*
 * Sets a new password for an account during recovery: the caller supplies account and userId
 * through setAccountInfo, the commit button is enabled as soon as the input holds any text, and
 * commit sends account and password through ApiRequests.resetPassword. While the request runs the
 * button is disabled and a loading dialog is shown. A case-insensitive ok status posts
 * LoginSuccessEvent with userId and closes the activity.
 */
package com.belvenix.fragment.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;

import org.greenrobot.eventbus.EventBus;

/*
 * 找回密码
 */
public class ResetPasswordFragment extends BaseFragment {
    @Bind(R.id.et_new_password)
    EditText et_new_password;
    @Bind(R.id.btn_commit)
    Button btn_commit;

    private String account;
    private String userId;

    /**
     * Must be called before committing: an empty account makes commitPassword return with no
     * request and no feedback.
     */
    public void setAccountInfo(String account, String userId){
        this.account = account;
        this.userId = userId;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_reset_password;
    }
    @Override
    protected void initViews() {
        super.initViews();
        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text, even one character, enables commit; clearing the field
                // disables it.
                if (editable.length() > 0) {
                    setCommitEnabled(true);
                } else {
                    setCommitEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.btn_commit})
    public void onClick() {
        commitPassword();
    }

    private void commitPassword() {
        String password = et_new_password.getText().toString();
        if (Validator.isEmpty(password) || Validator.isEmpty(account)) {
            return;
        }

        ApiRequests.resetPassword(getMyActivity(), account,password,  new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                // Disabling here stops a second submit while this one runs; only logError
                // re-enables it, so after a reply without ok status the button stays off until the
                // text changes again.
                setCommitEnabled(false);
                LoadingDialog.getInstance(getMyActivity()).show();
            }

            @Override
            public void logError(String errTag) {
                super.logError(errTag);
                setCommitEnabled(true);
            }

            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);
                if (response == null) return;

                ToastUtils.showToast(getMyActivity(), response.message);

                if ("ok".equalsIgnoreCase(response.status)) {
                    // Subscribers to LoginSuccessEvent, such as MeFragmentShantou, receive userId
                    // and load that user.
                    EventBus.getDefault().post(new LoginSuccessEvent(userId));
                    getMyActivity().finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing here rather than in onParsed closes the dialog on every path that
                // reaches onFinish, including a null reply.
                LoadingDialog.getInstance(getMyActivity()).dismiss();
            }
        });
    }

    private void setCommitEnabled(boolean enabled) {
        // Request callbacks can arrive after the fragment is detached or unbound, so the call is
        // dropped unless it is attached, not being removed and the button field is still set.
        if (!isAdded() || isRemoving()) return;

        if (btn_commit != null) {
            btn_commit.setEnabled(enabled);
        }
    }
}
