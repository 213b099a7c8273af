/*
 * Connects a coupon screen to CouponHelper through a CouponPresenter built around the view. It
 * covers coupon detail, exchange and a per-id coupon list. Each call passes the stored activity
 * and the view as callback.
 */
package com.belvenix.mvp.presenter;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.CouponPresenter;
import com.belvenix.contract.CouponView;
import com.belvenix.api2.CouponHelper;
import com.belvenix.util.NetworkUtils;

public class CouponPresenterImpl extends BasePresenter {
	Activity activity;
	CouponHelper helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((CouponView)view);
	}

	public CouponPresenterImpl(Activity activity, CouponView view) {
		super(view);
		this.activity = activity;
		helper = new CouponHelper();
		setAttachListener(view);
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((CouponView)view);
	}

	/**
	 * Left empty, so attaching a view starts no request; data loads only when the presenter's
	 * methods are called.
	 */
	protected void handleResult(final CouponView callback) {
	}

	protected CouponPresenter createCallback(final CouponView callback) {
		return new CouponPresenter() {
			@Override
			public void requestCouponDetail(String id) {
				// skip the request when there is no network
				if (NetworkUtils.isNetworkAvailable(activity)) {
					helper.fetchCouponDetails(activity, id, callback);
				}
			}

			@Override
			public void exchangeCoupon(String id, String name, String phone) {
				// Unlike requestCouponDetail, the exchange and list requests are sent without a
				// network check.
				helper.exchangeCoupon(activity, id, name, phone, callback);
			}

			@Override
			public void requestCouponList(String id) {
				helper.fetchCouponDetailsForActivity(activity, id, callback);
			}
		};
	}
}
