/*
 * Receives a FeedbackListResponse, or separate empty and error signals, for FeedbackListPresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.presenter.PresenterView;

public interface FeedbackListView extends PresenterView<FeedbackListPresenter> {
    void showFeedbackList(FeedbackListResponse response);

    void showFeedbackListEmpty();

    void showFeedbackListError();
}
