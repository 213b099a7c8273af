/*
 * Posts user feedback (type, title, content, images and extra strings) and drives a progress
 * indicator, shown in onStart and hidden in onFinish, with the parsed reply handed to
 * FeedbackPostView.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.PostFeedbackResponse;
import com.belvenix.contract.FeedbackPostView;
import com.belvenix.callback.JsonResponseHandler;

import java.util.List;

public class FeedbackApi {
    public void postFeedback(final Context context, int type, String title, String content, String images, List<String> extra, final FeedbackPostView view) {
        ApiRequests.postFeedback(context, type, title, content, images, extra, new JsonResponseHandler<PostFeedbackResponse>(PostFeedbackResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                view.showPostProgress(true);
            }

            @Override
            public void onParsed(PostFeedbackResponse result) {
                super.onParsed(result);
                // The result is passed on unchecked, so the view must cope with a null or failed
                // reply itself.
                view.showFeedbackPosted(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.showPostProgress(false);
            }
        });
    }
}
