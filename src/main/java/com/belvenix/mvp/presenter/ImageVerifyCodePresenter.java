package com.belvenix.mvp.presenter;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.ImageCodePresenter;
import com.belvenix.contract.ImageCodeView;
import com.belvenix.api2.ResetPasswordHelper;

public class ImageVerifyCodePresenter extends BasePresenter {
	private Activity activity;
	ResetPasswordHelper helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((ImageCodeView)view);
	}

	public ImageVerifyCodePresenter(Activity activity, ImageCodeView view) {
		super(view);
		this.activity = activity;
		helper = new ResetPasswordHelper();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((ImageCodeView)view);
	}

	/**
	 * The image code is loaded once on attach, and again whenever requestImageCode is called.
	 */
	protected void handleResult(ImageCodeView callback) {
		helper.loadImageCode(activity, callback);
	}

	protected ImageCodePresenter createCallback(final ImageCodeView callback) {
		return new ImageCodePresenter() {
			@Override
			public void requestImageCode() {
				helper.loadImageCode(activity, callback);
			}

			@Override
			public void verifyImageCode(String phone, String code, String uniqId) {
				// verifyImageCode is the call that reaches helper.verifyImageCode. Phone, code and
				// uniqId are forwarded unchecked.
				helper.verifyImageCode(activity, phone, code, uniqId, callback);
			}
		};
	}
}
