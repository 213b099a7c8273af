/*
 * Refreshes and stores the current user's info and performs sign-in. refreshUserInfo gets the
 * session id in an AsyncTask's background step and, in onPostExecute on the main thread, hands it
 * to loadUserInfo, which saves the returned user to SessionStore and shows it on the SettingsView.
 * The loading flag is the only shared state and blocks overlapping loadUserInfo requests. signIn
 * updates the session user's issign value and the view's credit total on success.
 */
package com.belvenix.api2;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.SignResponse;
import com.belvenix.entity.UserResponse;
import com.belvenix.contract.SettingsView;
import com.belvenix.util.AppUtil;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.DialogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserRequest2 {

    /**
     * Set in onStart and cleared in onFinish of loadUserInfo. While it is true, further
     * loadUserInfo calls return without sending a request.
     */
    private boolean loading = false;

    /**
     * Delegates to AppUtil; refreshUserInfo calls it off the main thread through doInBackground.
     */
    public String getSessionId(Context context) {
        return AppUtil.getSessionId(context);
    }

    public void refreshUserInfo(Context context, SettingsView view) {
        RefreshUserInfoTask task = new RefreshUserInfoTask(this, context, view);
        // An empty Void array, since the task takes no input.
        Void[] params = new Void[0];
        // routed through the NBS agent so the task is monitored
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute(task, params);
        }
    }

    /**
     * Being static, it holds no implicit reference to a UserRequest2 instance; it keeps explicit
     * references to the request, context and view until it completes.
     */
    private static class RefreshUserInfoTask extends AsyncTask<Void, Void, String> {

        private final UserRequest2 request;
        private final Context context;
        private final SettingsView view;

        public RefreshUserInfoTask(UserRequest2 request, Context context, SettingsView view) {
            this.request = request;
            this.context = context;
            this.view = view;
        }

        @Override
        protected String doInBackground(Void... params) {
            return request.getSessionId(context);
        }

        @Override
        protected void onPostExecute(String sessionId) {
            super.onPostExecute(sessionId);

            // A context that is not an Activity ends the refresh here without a callback, since
            // loadUserInfo needs an Activity.
            if (context instanceof Activity) {
                // The session id is passed as loadUserInfo's userId argument, so a null id makes
                // loadUserInfo return without sending a request.
                request.loadUserInfo((Activity) context, sessionId, view);
            }
        }

    }

    /**
     * Returns without a request on a null activity or userId, or while an earlier request is still
     * between onStart and onFinish.
     */
    public void loadUserInfo(final Activity activity, String userId, final SettingsView view) {
        if (activity == null || userId == null || loading) {
            return;
        }

        ApiRequests.loadUserInfo(activity, userId, new JsonResponseHandler<UserResponse>(UserResponse.class) {
            @Override
            public void onStart() {
                super.onStart();

                loading = true;
            }

            @Override
            public void onParsed(UserResponse userResponse) {
                super.onParsed(userResponse);

                // status is compared case-sensitively to "ok". The user is stored in SessionStore
                // before the view shows it.
                if (userResponse != null && userResponse.status.equals("ok")) {
                    if (userResponse.data != null) {
                        // timestamp forces the avatar image to be reloaded
                        userResponse.data.avator += "?t=" + System.currentTimeMillis();
                        // The stored avator already carries the ?t= suffix: for example, a.jpg
                        // becomes a.jpg?t= followed by the current milliseconds.
                        SessionStore.setUser(activity, userResponse.data);
                        view.showSettingUser(userResponse.data);
                    }
                }
                // The server message is toasted whenever it is present, on success and failure
                // alike.
                if (userResponse != null) {
                    if (userResponse.message != null) {
                        ToastUtils.showToast(activity, userResponse.message);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                loading = false;
            }
        });
    }

    /**
     * Needs only an Activity, which is used for the dialog, the toasts and the string resources.
     */
    public void signIn(final Activity activity, final SettingsView view) {
        if (activity == null) {
            return;
        }
        ApiRequests.checkInSign(activity, new JsonResponseHandler<SignResponse>(SignResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.getInstance(activity).show();
            }

            @Override
            public void onParsed(SignResponse signResponse) {
                super.onParsed(signResponse);

                if (null == signResponse) {
                    return;
                }

                // Status checks in this method ignore case.
                if (signResponse.status.equalsIgnoreCase("no")) {
                    ToastUtils.showToast(activity, signResponse.message);
                }

                // On success, the view's saved state is reset, the session user's issign is set to
                // "1", and the view gets total_credits. A dialog then shows add_credits formatted
                // into warn_sign_success, with the server message as its body.
                if (signResponse.data != null && signResponse.status.equalsIgnoreCase("ok")) {

                    view.showSaveSuccess(false);
                    SessionStore.getUser().issign = "1";
                    view.showSettingSwitch(signResponse.data.total_credits);
                    DialogBuilder builder = new DialogBuilder(activity, String.format(activity.getString(R.string.warn_sign_success), signResponse.data.add_credits));
                    builder.setMessage(signResponse.message);
                    builder.showConfirmById(R.string.str_sure, null);
                    builder.show();
                }
                // an earlier sign-in is reported as "no"; the user still counts as signed
                if (signResponse.status.equalsIgnoreCase("no") && "已经签到".equals(signResponse.message)) {
                    // This branch runs only when the message matches exactly; any other "no"
                    // message is only toasted above.
                    view.showSaveSuccess(false);
                    SessionStore.getUser().issign = "1";
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the dialog shown in onStart.
                LoadingDialog.getInstance(activity).dismiss();
            }
        });
    }

}
