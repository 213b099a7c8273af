/*
 * Loads the feedback home and the user's reply notices for a ReplyView. getFeedback forwards the
 * parsed FeedbackResponse unchecked, shows the empty state on logError and calls showReplyError
 * from onFinish. getMyReplies only forwards its parsed reply. Only getFeedback returns early on a
 * null context.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.contract.ReplyView;
import com.belvenix.entity.FeedbackResponse;
import com.belvenix.entity.MyReplyResponse;

public class MyFeedbackRequest {

    public void getFeedback(Context context, ReplyView view){
        if(context == null) return;
        ApiRequests.loadFeedbackHome(context, new JsonResponseHandler<FeedbackResponse>(FeedbackResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                // Progress is hidden as soon as the request starts, before any reply arrives.
                view.hideReplyProgress();
            }

            @Override
            public void onParsed(FeedbackResponse response) {
                super.onParsed(response);
                view.showFeedbackResult(response);
            }

            @Override
            public void logError(String info) {
                super.logError(info);
                view.showReplyEmpty();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.showReplyError();
            }
        });
    }

    public void getMyReplies(Context context, ReplyView view) {
        // No error or finish hook is defined, so a failed request makes no view call from this
        // handler.
        ApiRequests.loadWbNotices(context, new JsonResponseHandler<MyReplyResponse>(MyReplyResponse.class) {
            @Override
            public void onParsed(MyReplyResponse response) {
                super.onParsed(response);
                view.showMyReplies(response);
            }
        });
    }

}
