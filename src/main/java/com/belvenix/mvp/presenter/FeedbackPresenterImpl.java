/*
 * Connects a feedback-list screen to FeedbackListRequest and forwards paged list requests from the
 * presenter that fetchData builds. Nothing loads on attach, because handleResult is empty.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.FeedbackPresenter;
import com.belvenix.contract.FeedbackView;
import com.belvenix.api2.FeedbackListRequest;

public class FeedbackPresenterImpl extends BasePresenter {
	private Context context;
	private FeedbackListRequest helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((FeedbackView)view);
	}

	public FeedbackPresenterImpl(FeedbackView view, Context context) {
		super(view);
		this.context = context;
		helper = new FeedbackListRequest();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((FeedbackView)view);
	}

	protected void handleResult(FeedbackView callback) {
	}

	protected FeedbackPresenter createCallback(final FeedbackView callback) {
		return new FeedbackPresenter() {
			@Override
			public void requestFeedbackList(String id, int page) {
				// The caller's id and page go straight to getFeedbackList with the view as
				// callback, so the caller keeps the paging state.
				helper.getFeedbackList(context, id, page, callback);
			}
		};
	}
}
