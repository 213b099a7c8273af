package com.belvenix.mvp.presenter;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.ChangePasswordPresenter;
import com.belvenix.contract.ChangePasswordView;
import com.belvenix.api2.ResetPasswordHelper;

public class ImageVerifyCodePresenter extends BasePresenter {
	private Activity activity;
	ResetPasswordHelper helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((ChangePasswordView)view);
	}

	public ImageVerifyCodePresenter(Activity activity, ChangePasswordView view) {
		super(view);
		this.activity = activity;
		helper = new ResetPasswordHelper();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((ChangePasswordView)view);
	}

	/**
	 * The verify-code check runs once on attach, and again whenever resetPassword is called.
	 */
	protected void handleResult(ChangePasswordView callback) {
		helper.checkVerifyCode(activity, callback);
	}

	protected ChangePasswordPresenter createCallback(final ChangePasswordView callback) {
		return new ChangePasswordPresenter() {
			@Override
			public void resetPassword() {
				helper.checkVerifyCode(activity, callback);
			}

			@Override
			public void changePassword(String phone, String code, String password) {
				// changePassword is the call that reaches helper.resetPassword. Phone, code and
				// new password are forwarded unchecked.
				helper.resetPassword(activity, phone, code, password, callback);
			}
		};
	}
}
