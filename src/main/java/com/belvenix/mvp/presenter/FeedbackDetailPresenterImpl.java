/*
 * Connects a feedback-detail screen to FeedbackRequest. fetchData wraps the view in a
 * FeedbackDetailPresenter, and each of its methods forwards the stored context, its arguments and
 * the view as callback to one FeedbackRequest call. Attaching a view starts nothing, since
 * handleResult is empty.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.FeedbackDetailPresenter;
import com.belvenix.contract.FeedbackDetailView;
import com.belvenix.api2.FeedbackRequest;

public class FeedbackDetailPresenterImpl extends BasePresenter {
	private Context context;
	private FeedbackRequest helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((FeedbackDetailView)view);
	}

	public FeedbackDetailPresenterImpl(FeedbackDetailView view, Context context) {
		super(view);
		this.context = context;
		helper = new FeedbackRequest();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((FeedbackDetailView)view);
	}

	protected void handleResult(FeedbackDetailView callback) {
	}

	protected FeedbackDetailPresenter createCallback(final FeedbackDetailView callback) {
		return new FeedbackDetailPresenter() {
			@Override
			public void addFriend(String id) {
				helper.addFriend(context, id, callback);
			}

			@Override
			public void submitFeedbackDetail(String id, String userId, String content) {
				// submitFeedbackDetail reaches the helper's replyFeedback, keeping the order id,
				// userId, content.
				helper.replyFeedback(context, id, userId, content, callback);
			}

			@Override
			public void replyFeedback(int page, String id) {
				// This replyFeedback loads a page of detail through getFeedbackDetail and passes
				// page before id.
				helper.getFeedbackDetail(context, page, id, callback);
			}

			@Override
			public void loadFeedbackDetail(String id) {
				helper.getFeedbackDetailByKey(context, id, callback);
			}
		};
	}
}
