/*
 * Receives feedback list items, or separate empty-state and load-error signals, for
 * FeedbackPresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.presenter.PresenterView;

public interface FeedbackView extends PresenterView<FeedbackPresenter> {

    void showFeedbackItems(FeedbackListResponse response);

    void showFeedbackEmptyState();

    void showFeedbackLoadError();
}
