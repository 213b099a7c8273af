/*
 * Forwards activity-join requests from a JoinActivityView to ActivityJoinRequest. fetchData wraps
 * the view in a JoinActivityPresenter whose three methods each pass the activity from
 * construction, the given id and the captured view to one request method, and results return to
 * that view.
 */
package com.belvenix.presenter2;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.JoinActivityPresenter;
import com.belvenix.contract.JoinActivityView;
import com.belvenix.api2.ActivityJoinRequest;

/**
 * Activity-join presenter; attaching the view requests nothing.
 */
public class ActivityPresenterI extends BasePresenter {
	private Activity activity;
	private ActivityJoinRequest helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		// Throws ClassCastException unless the view implements JoinActivityView.
		handleResult((JoinActivityView)view);
	}

	public ActivityPresenterI(Activity activity, JoinActivityView view) {
		super(view);
		this.activity = activity;
		// Assigned after super(view) returns, so the helper is still null while the base
		// constructor runs.
		helper = new ActivityJoinRequest();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((JoinActivityView)view);
	}

	protected void handleResult(JoinActivityView callback) {
	}

	/**
	 * requestJoinActivity, requestJoinDetail and submitJoin reach getActivityDetail,
	 * getJoinActivities and getJoinDetail respectively. Each one only forwards the id.
	 */
	protected JoinActivityPresenter createCallback(final JoinActivityView callback) {
		return new JoinActivityPresenter() {
			@Override
			public void requestJoinActivity(String id) {
				helper.getActivityDetail(activity, id, callback);
			}

			@Override
			public void requestJoinDetail(String id) {
				helper.getJoinActivities(activity, id, callback);
			}

			@Override
			public void submitJoin(String id) {
				helper.getJoinDetail(activity, id, callback);
			}
		};
	}
}
