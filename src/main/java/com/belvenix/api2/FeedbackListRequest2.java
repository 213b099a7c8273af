/*
 * Asks ApiRequests.loadMyThreads for one page and reports to a FeedbackListView: the parsed
 * FeedbackListResponse goes to showFeedbackList, the finish event goes to showFeedbackListEmpty
 * and a logged error goes to showFeedbackListError.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.contract.FeedbackListView;
import com.belvenix.callback.JsonResponseHandler;

public class FeedbackListRequest2 {

    public void getFeedbackList(Context context, int page, final FeedbackListView view) {
        // The page is passed on unchanged, and the handler is given FeedbackListResponse.class so
        // that its parse yields that type for onParsed.
        ApiRequests.loadMyThreads(context, page, new JsonResponseHandler<FeedbackListResponse>(FeedbackListResponse.class) {
            @Override
            public void onParsed(FeedbackListResponse feedbackResponse) {
                super.onParsed(feedbackResponse);

                view.showFeedbackList(feedbackResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.showFeedbackListEmpty();
            }

            @Override
            public void logError(String error) {
                super.logError(error);
                view.showFeedbackListError();
            }
        });
    }
}
