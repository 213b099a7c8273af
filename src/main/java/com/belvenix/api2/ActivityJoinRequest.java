/*
 * Sends the join-activity requests for a JoinActivityView and routes each reply's callbacks to
 * view methods. Each public method gives ApiRequests an anonymous JsonResponseHandler typed to the
 * expected response class. Parsed objects go to the view, raw text goes to the debug log under
 * TAG, and logError switches the view to its empty state. The two detail loaders share one
 * callback shape and differ only in the ApiRequests call and the key (uid or id) they send. No
 * state is kept between calls.
 */
package com.belvenix.api2;

import android.app.Activity;
import android.util.Log;

import com.belvenix.api.ApiRequests;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.contract.JoinActivityView;
import com.belvenix.entity.JoinActivityResponse;
import com.belvenix.entity.JoinDetailResponse;

public class ActivityJoinRequest {
    private static final String TAG = "i";

    /**
     * Loads detail for the activity keyed by uid. It returns before any request when activity is
     * null, so the view then gets no callback at all.
     */
    public void getActivityDetail(Activity activity, String uid, JoinActivityView view) {
        if (activity == null) return;
        ApiRequests.loadActivityDetail(activity, uid, new JsonResponseHandler<JoinDetailResponse>(JoinDetailResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                view.showJoinActivityError();
            }

            @Override
            public void onParsed(JoinDetailResponse response) {
                super.onParsed(response);
                // The parsed response is passed on without any check of its status or data, so the
                // view must cope with a non-ok reply.
                view.showJoinDetail(response);
            }

            @Override
            public void onSuccess(String text) {
                super.onSuccess(text);
                Log.d(TAG, "onSuccess: " + text);
            }

            @Override
            public void logError(String info) {
                super.logError(info);
                // An error reported through logError puts the view in its empty state.
                view.showJoinActivityEmpty();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Loads the activities joined through shareuid. Only onParsed reaches the view, so this
     * handler makes no view call on failure.
     */
    public void getJoinActivities(Activity activity, String shareuid, JoinActivityView view) {
        if (activity == null) return;
        ApiRequests.joinActivity(activity, shareuid, new JsonResponseHandler<JoinActivityResponse>(JoinActivityResponse.class) {
            @Override
            public void onSuccess(String text) {
                super.onSuccess(text);
                Log.d(TAG, "onSuccess: " + text);
            }

            @Override
            public void onParsed(JoinActivityResponse response) {
                super.onParsed(response);
                view.showJoinActivities(response);
            }
        });
    }

    /**
     * Same callback flow as getActivityDetail, but the detail is fetched through
     * loadActivityDetailByUrl with id.
     */
    public void getJoinDetail(Activity activity, String id, JoinActivityView view) {
        if (activity == null) return;
        ApiRequests.loadActivityDetailByUrl(activity, id, new JsonResponseHandler<JoinDetailResponse>(JoinDetailResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                view.showJoinActivityError();
            }

            @Override
            public void onParsed(JoinDetailResponse response) {
                super.onParsed(response);
                view.showJoinDetail(response);
            }

            @Override
            public void onSuccess(String text) {
                super.onSuccess(text);
                Log.d(TAG, "onSuccess: " + text);
            }

            @Override
            public void logError(String info) {
                super.logError(info);
                view.showJoinActivityEmpty();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
