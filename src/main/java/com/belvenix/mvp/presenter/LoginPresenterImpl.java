package com.belvenix.mvp.presenter;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.LoginModel;
import com.belvenix.contract.LoginView;
import com.belvenix.api2.AccountApi;

/**
 * Login presenter; attaching the view starts nothing.
 */
public class LoginPresenterImpl extends BasePresenter {
	private Activity activity;
	AccountApi helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((LoginView)view);
	}

	public LoginPresenterImpl(Activity activity, LoginView view) {
		super(view);
		this.activity = activity;
		helper = new AccountApi();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((LoginView)view);
	}

	protected void handleResult(LoginView callback) {
	}

	protected LoginModel createCallback(final LoginView callback) {
		return new LoginModel() {
			@Override
			public void loginByCode(Activity activity, String phone, String code, String password, LoginView view) {
				// Uses the activity and view passed as arguments, which shadow the presenter's
				// field and the captured callback.
				helper.register(activity, phone, code, password, view);
			}

			@Override
			public void loginByAccount(Activity activity, String phone, LoginView view) {
				// Only asks the account API for an image captcha for the given phone.
				helper.requestImageCaptcha(activity, phone, view);
			}
		};
	}
}
