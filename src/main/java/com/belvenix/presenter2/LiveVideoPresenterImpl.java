/*
 * Connects a live-video screen to a LiveVideoRequest through the callback that fetchData builds.
 * requestLiveVideo passes a user id to getLiveVideo and requestLiveAd passes a column id to
 * getAdvert, both with the constructor's context and the view given to createCallback. Because
 * handleRequest is empty, attaching a view triggers nothing.
 */
package com.belvenix.presenter2;

import android.content.Context;

import com.belvenix.api2.LiveVideoRequest;
import com.belvenix.contract.LiveVideoPresenter;
import com.belvenix.contract.LiveVideoView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public class LiveVideoPresenterImpl extends BasePresenter {
	private LiveVideoRequest repository;
	private Context context;
	
    @Override
    protected void onViewAttached(PresenterView view) {
        handleRequest((LiveVideoView) view);
    }
    
    @Override
    protected Object fetchData(PresenterView view) {
        return createCallback((LiveVideoView) view);
    }
    
	public LiveVideoPresenterImpl(LiveVideoView v, Context c) {
		super(v);
		context = c;
		repository = new LiveVideoRequest();
	}

	/**
	 * The view is captured here, so calls made through one callback always report to the view it
	 * was created for.
	 */
	protected LiveVideoPresenter createCallback(final LiveVideoView view) {
		return new LiveVideoPresenter() {

			@Override
			public void requestLiveVideo(String uid) {
				repository.getLiveVideo(context, uid, view);
			}

			@Override
			public void requestLiveAd(String columnId) {
				repository.getAdvert(context, columnId, view);
			}
			
		};
	}

	protected void handleRequest(LiveVideoView v) {

    }
}
