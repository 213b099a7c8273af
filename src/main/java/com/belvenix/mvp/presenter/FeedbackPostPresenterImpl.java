/*
 * Connects a feedback-posting screen to FeedbackApi. The presenter returned by fetchData forwards
 * postFeedback with the stored context and the view as callback, and attaching a view starts no
 * request.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.FeedbackPostPresenter;
import com.belvenix.contract.FeedbackPostView;
import com.belvenix.api2.FeedbackApi;

import java.util.List;

public class FeedbackPostPresenterImpl extends BasePresenter {
	private Context context;
	private FeedbackApi helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((FeedbackPostView)view);
	}

	public FeedbackPostPresenterImpl(FeedbackPostView view, Context context) {
		super(view);
		this.context = context;
		helper = new FeedbackApi();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((FeedbackPostView)view);
	}

	protected void handleResult(FeedbackPostView callback) {
	}

	protected FeedbackPostPresenter createCallback(final FeedbackPostView callback) {
		return new FeedbackPostPresenter() {
			@Override
			public void postFeedback(int type, String title, String content, String contact, List<String> images) {
				// All inputs, including the image list, pass through unchanged; no check on empty
				// text or a null list happens here.
				helper.postFeedback(context, type, title, content, contact, images, callback);
			}
		};
	}
}
