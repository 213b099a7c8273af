/*
 * Wraps the feedback-detail requests for a FeedbackDetailView: adding the author as a friend,
 * posting a reply, and loading one detail either by numeric id plus uid or by a key. Each method
 * gives ApiRequests an anonymous JsonResponseHandler and forwards the parsed response, unchecked,
 * to a matching view method. Both detail loaders use the same four callbacks: onStart shows the
 * empty detail, onParsed shows the detail, logError shows the error and onFinish hides progress.
 * Nothing is stored between calls.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.contract.FeedbackDetailView;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.FeedbackDetailResponse;
import com.belvenix.entity.ReplyResponse;

public class FeedbackRequest {

    /**
     * Only onParsed is overridden, so the view gets a parsed result but no call from this handler
     * when the request fails.
     */
    public void addFriend(Context context, String userId, FeedbackDetailView view) {
        ApiRequests.applyFriend(context, userId, new JsonResponseHandler<AddFriendResponse>(AddFriendResponse.class) {
            @Override
            public void onParsed(AddFriendResponse response) {
                super.onParsed(response);
                view.showAddFriendResultDetail(response);
            }
        });
    }

    /**
     * weibaId, access and content go to replyWeiba in that order. The parsed ReplyResponse is
     * shown whatever its status.
     */
    public void replyFeedback(Context context, String weibaId, String access, String content, FeedbackDetailView view) {
        ApiRequests.replyWeiba(context, weibaId, access, content, new JsonResponseHandler<ReplyResponse>(ReplyResponse.class) {
            @Override
            public void onParsed(ReplyResponse response) {
                super.onParsed(response);
                view.showReplyResult(response);
            }
        });
    }

    public void getFeedbackDetail(Context context, int id, String uid, FeedbackDetailView view) {
        // Mind the argument order: this method takes (id, uid), but loadWeibaDetail receives uid
        // first and then id.
        ApiRequests.loadWeibaDetail(context, uid, id, new JsonResponseHandler<FeedbackDetailResponse>(FeedbackDetailResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                view.showFeedbackDetailEmpty();
            }

            @Override
            public void onParsed(FeedbackDetailResponse response) {
                super.onParsed(response);
                view.showFeedbackDetail(response);
            }

            @Override
            public void logError(String info) {
                super.logError(info);
                view.showFeedbackDetailError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideFeedbackDetailProgress();
            }
        });
    }

    /**
     * Same four-callback flow as getFeedbackDetail, but the detail is fetched by key through
     * loadFeedbackDetailByUrl.
     */
    public void getFeedbackDetailByKey(Context context, String key, FeedbackDetailView view) {
        ApiRequests.loadFeedbackDetailByUrl(context, key, new JsonResponseHandler<FeedbackDetailResponse>(FeedbackDetailResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                view.showFeedbackDetailEmpty();
            }

            @Override
            public void onParsed(FeedbackDetailResponse response) {
                super.onParsed(response);
                view.showFeedbackDetail(response);
            }

            @Override
            public void logError(String info) {
                super.logError(info);
                view.showFeedbackDetailError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideFeedbackDetailProgress();
            }
        });
    }
}
