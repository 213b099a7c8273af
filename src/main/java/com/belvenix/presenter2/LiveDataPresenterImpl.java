/*
 * Wires a live-data screen to a LiveDataRequest. The callback returned by fetchData offers two
 * calls: requestLiveData goes to loadLiveData and refreshLiveData goes to fetchLiveData, each with
 * the Activity given at construction and the view passed to createCallback. handleRequest is
 * empty, so attaching a view starts no request by itself.
 */
package com.belvenix.presenter2;

import android.app.Activity;

import com.belvenix.api2.LiveDataRequest;
import com.belvenix.contract.LiveDataPresenter;
import com.belvenix.contract.LiveDataView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public class LiveDataPresenterImpl extends BasePresenter {
	
	private LiveDataRequest repository;
    private Activity activity;
    
    @Override
    protected void onViewAttached(PresenterView view) {
        handleRequest((LiveDataView) view);
    }
    
    @Override
    protected Object fetchData(PresenterView view) {
        return createCallback((LiveDataView) view);
    }
    
	public LiveDataPresenterImpl(Activity a, LiveDataView v) {
		super(v);
		activity = a;
		repository = new LiveDataRequest();
	}

	protected LiveDataPresenter createCallback(final LiveDataView view) {
		return new LiveDataPresenter() {

			@Override
			public void requestLiveData() {
				repository.loadLiveData(activity, view);
			}
			@Override
			public void refreshLiveData() {
				repository.fetchLiveData(activity, view);
			}
			
		};
	}

	protected void handleRequest(LiveDataView v) {

    }

	
}
