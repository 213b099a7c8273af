/*
 * Loads one page of feedback items for a FeedbackView: the parsed list goes to showFeedbackItems
 * and errors go to showFeedbackLoadError. The search key and page number are passed straight to
 * ApiRequests.loadWeibaList, with no null check on context.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.contract.FeedbackView;
import com.belvenix.entity.FeedbackListResponse;

public class FeedbackListRequest {

    public void getFeedbackList(Context context, String key, int page, FeedbackView view) {
        ApiRequests.loadWeibaList(context, key, page, new JsonResponseHandler<FeedbackListResponse>(FeedbackListResponse.class) {

            @Override
            public void onParsed(FeedbackListResponse response) {
                super.onParsed(response);
                view.showFeedbackItems(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This call is made from onFinish rather than onParsed, so it does not depend on
                // the content of the reply.
                view.showFeedbackEmptyState();
            }

            @Override
            public void logError(String info) {
                super.logError(info);
                view.showFeedbackLoadError();
            }
        });
    }
}
