/*
 * Connects a replies screen to MyFeedbackRequest with two loads. Attaching the view calls
 * getFeedback right away, and requestMyReplies on the presenter from fetchData calls getMyReplies.
 * Both use the stored context and report to the same view.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.ReplyPresenter;
import com.belvenix.contract.ReplyView;
import com.belvenix.api2.MyFeedbackRequest;

public class ReplyPresenterImpl extends BasePresenter {
	private Context context;
	private MyFeedbackRequest helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((ReplyView)view);
	}

	public ReplyPresenterImpl(ReplyView view, Context context) {
		super(view);
		this.context = context;
		helper = new MyFeedbackRequest();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((ReplyView)view);
	}

	protected void handleResult(final ReplyView callback) {
		// This runs on each onViewAttached call, so each attach sends a new getFeedback request.
		helper.getFeedback(context, callback);
	}

	protected ReplyPresenter createCallback(final ReplyView callback) {
		return new ReplyPresenter() {
			@Override
			public void requestMyReplies() {
				helper.getMyReplies(context, callback);
			}
		};
	}
}
