/*
 * Serves a paged feedback list. fetchData hands out a callback from createCallback whose
 * loadFeedbackPage forwards the page id, the stored context and the view to a
 * FeedbackListRequest2. Attaching a view calls handleRequest, which is empty, so no page loads
 * until the callback is used.
 */
package com.belvenix.presenter2;

import android.content.Context;

import com.belvenix.api2.FeedbackListRequest2;
import com.belvenix.contract.FeedbackListPresenter;
import com.belvenix.contract.FeedbackListView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public class FeedbackListPresenterImpl extends BasePresenter {
	
	private FeedbackListRequest2 repository;
	private Context context;
    
	public FeedbackListPresenterImpl(FeedbackListView v, Context c) {
		super(v);
		context = c;
		repository = new FeedbackListRequest2();
	}

	protected FeedbackListPresenter createCallback(final FeedbackListView view) {
		return new FeedbackListPresenter() {
			
			@Override
			public void loadFeedbackPage(int pageId) {
				repository.getFeedbackList(context, pageId, view);
			}

			
		};
	}

	protected void handleRequest(FeedbackListView v) {
	}

	@Override
	protected void onViewAttached(PresenterView view) {
        // The cast throws ClassCastException if a view of another type is attached, and the same
        // holds for the cast in fetchData.
        handleRequest((FeedbackListView) view);
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((FeedbackListView) view);
	}
}
