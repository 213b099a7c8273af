/*
 * Presenter for registration that gives its view a RegisterPresenter forwarding both calls, the
 * image captcha and the register request, to one AccountApi.
 */
package com.belvenix.mvp.presenter;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.RegisterPresenter;
import com.belvenix.contract.RegisterView;
import com.belvenix.api2.AccountApi;

/**
 * Register presenter; attaching the view starts nothing.
 */
public class RegisterPresenterImpl extends BasePresenter {
	private Activity activity;
	AccountApi helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((RegisterView)view);
	}

	public RegisterPresenterImpl(Activity activity, RegisterView view) {
		super(view);
		this.activity = activity;
		// There is one AccountApi per presenter, shared by every contract that createCallback
		// builds.
		helper = new AccountApi();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((RegisterView)view);
	}

	protected void handleResult(RegisterView callback) {
	}

	protected RegisterPresenter createCallback(final RegisterView callback) {
		return new RegisterPresenter() {
			// Both calls use the Activity and RegisterView passed as arguments and ignore the
			// activity field and the captured callback, so the caller chooses which screen
			// receives the results.
			@Override
			public void register(Activity activity, String phone, String code, String inviteCode, RegisterView view) {
				helper.register(activity, phone, code, inviteCode, view);
			}

			@Override
			public void requestImageCaptcha(Activity activity, String phone, RegisterView view) {
				helper.requestImageCaptcha(activity, phone, view);
			}
		};
	}
}
