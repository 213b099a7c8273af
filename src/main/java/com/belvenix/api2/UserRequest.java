/*
 * Fetches the user profile and performs the sign-in for a UserInfoView, writing the results into
 * SessionStore. The updating flag limits each UserRequest instance to one profile request at a
 * time: it is set in onStart, cleared in onFinish, and getUserInfo returns early while it is true.
 * Sign-in shows the LoadingDialog for the length of the call. On success it marks the session user
 * as signed and reports the new credit total.
 */
package com.belvenix.api2;

import android.app.Activity;

import com.belvenix.api.ApiRequests;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.contract.UserInfoView;
import com.belvenix.entity.SignResponse;
import com.belvenix.entity.UserResponse;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.DialogBuilder;

public class UserRequest {
    /**
     * Guards getUserInfo only; signIn does not read it.
     */
    private boolean updating = false;

    public void getUserInfo(final Activity activity, String uid, final UserInfoView view){
        // Returns without a request or any view call when activity or uid is null, or when a
        // profile request is already running.
        if(activity == null || uid == null || updating) return;
        ApiRequests.loadUserInfo(activity, uid, new JsonResponseHandler<UserResponse>(UserResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                updating = true;
            }

            @Override
            public void onParsed(UserResponse response) {
                super.onParsed(response);
                if(response != null) {
                    if(response.status.equals("ok") && response.data != null) {
                        // Update User Info.
                        response.data.avator = response.data.avator + "?t=" + System.currentTimeMillis();
                        // The timestamp appended to avator just above gives each fetch a different
                        // URL (for example a.png?t=12345), so an image cache keyed by URL loads
                        // the new picture.
                        SessionStore.setUser(activity, response.data);
                        view.showUserInfo(response.data);
                    }
                    // Any server message is toasted, whether or not the status was "ok".
                    if(response.message != null)
                        ToastUtils.showToast(activity, response.message);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                updating = false;
            }
        });
    }

    public void signIn(final Activity activity, final UserInfoView view){
        if(activity == null) return;
        ApiRequests.checkInSign(activity, new JsonResponseHandler<SignResponse>(SignResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.getInstance(activity).show();
            }

            @Override
            public void onParsed(SignResponse response) {
                super.onParsed(response);
                if(response == null) return;

                if(response.status.equalsIgnoreCase("no"))
                    ToastUtils.showToast(activity, response.message);

                // add_credits is formatted into warn_sign_success and passed to the DialogBuilder
                // constructor, and the server message is set as the dialog message.
                // showFollowCount receives total_credits.
                if(response.data != null && response.status.equalsIgnoreCase("ok")) {
                    view.showVipState(false);
                    // Sets issign to "1" on the session's user, so later reads of that user see it
                    // as signed.
                    SessionStore.getUser().issign = "1";
                    view.showFollowCount(response.data.total_credits);
                    String msg = String.format(activity.getString(R.string.warn_sign_success), response.data.add_credits);
                    DialogBuilder dialog = new DialogBuilder(activity, msg);
                    dialog.setMessage(response.message);
                    dialog.showConfirmById(R.string.str_sure, null);
                    dialog.show();
                }

                // A "no" reply whose message is exactly "已经签到" updates state like a success: VIP
                // state is shown false and issign is set. It opens no dialog and makes no credit
                // update, and the toast above has already shown the message.
                if(response.status.equalsIgnoreCase("no") && "已经签到".equals(response.message)) {
                    view.showVipState(false);
                    SessionStore.getUser().issign = "1";
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.getInstance(activity).dismiss();
            }
        });
    }
}
