/*
 * Receives the whole FeedbackDetailResponse, a ReplyResponse and an AddFriendResponse through
 * separate callbacks, plus error, empty and hide-progress signals; it is bound to
 * FeedbackDetailPresenter through PresenterView.
 */
package com.belvenix.contract;

import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.FeedbackDetailResponse;
import com.belvenix.entity.ReplyResponse;
import com.belvenix.presenter.PresenterView;

public interface FeedbackDetailView extends PresenterView<FeedbackDetailPresenter> {

    void showFeedbackDetail(FeedbackDetailResponse detail);

    void showReplyResult(ReplyResponse response);

    void showAddFriendResultDetail(AddFriendResponse addFriendResponse);

    void showFeedbackDetailError();

    void hideFeedbackDetailProgress();

    void showFeedbackDetailEmpty();
}
