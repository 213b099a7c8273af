/*
 * Receives the posted-feedback response, and a boolean that turns posting progress on or off.
 */
package com.belvenix.contract;

import com.belvenix.entity.PostFeedbackResponse;
import com.belvenix.presenter.PresenterView;

public interface FeedbackPostView extends PresenterView<FeedbackPostPresenter> {
    void showFeedbackPosted(PostFeedbackResponse response);

    void showPostProgress(boolean enable);
}
