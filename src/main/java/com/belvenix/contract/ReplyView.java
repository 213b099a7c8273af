/*
 * Receives a MyReplyResponse or separate empty and error signals, hides progress, and also takes a
 * FeedbackResponse through its own callback.
 */
package com.belvenix.contract;

import com.belvenix.entity.FeedbackResponse;
import com.belvenix.entity.MyReplyResponse;
import com.belvenix.presenter.PresenterView;

public interface ReplyView extends PresenterView<ReplyPresenter> {

    void showMyReplies(MyReplyResponse response);

    void showReplyEmpty();

    void showReplyError();

    void hideReplyProgress();

    void showFeedbackResult(FeedbackResponse response);
}
