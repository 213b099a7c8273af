/*
 * Connects a login screen to LoginRequest. fetchData builds a LoginPresenter around the view that
 * covers the image captcha, password login with captcha and share code, third-party login, and SMS
 * or voice codes. Attaching the view does nothing, since handleRequest is empty.
 */
package com.belvenix.presenter2;

import android.app.Activity;

import com.belvenix.api2.LoginRequest;
import com.belvenix.contract.LoginPresenter;
import com.belvenix.contract.LoginView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

/**
 * Pairs a LoginView with a LoginRequest. Every callback method passes the stored activity and
 * sends results to the captured view.
 */
public class LoginPresenterImpl extends BasePresenter {
	/**
	 * Package-private, unlike activity, and assigned once in the constructor.
	 */
	LoginRequest repository;
    private Activity activity;
    
    @Override
    protected void onViewAttached(PresenterView view) {
        handleRequest((LoginView) view);
    }
    
    @Override
    protected Object fetchData(PresenterView view) {
        return createCallback((LoginView) view);
    }
    
	public LoginPresenterImpl(Activity a, LoginView v) {
		super(v);
		activity = a;
		repository = new LoginRequest();
	}

	protected LoginPresenter createCallback(final LoginView view) {
		return new LoginPresenter() {

			@Override
			public void requestCaptcha() {
				repository.getImageCaptcha(activity, view);
			}

			@Override
			public void login(String phone, String password, String captcha, String captchaKey, String shareCode) {
				// The arguments keep the order phone, password, captcha, captchaKey, shareCode.
				// Swapping the two captcha strings would still compile but would send the wrong
				// values.
				repository.login(activity, phone, password, captcha, captchaKey, shareCode, view);
			}

			@Override
			public void thirdPartyLogin(String accessToken, String platformName, String openId) {
				repository.thirdPartyLogin(activity, accessToken, platformName, openId, view);
			}

			@Override
			public void sendSmsCode(String phone) {
				repository.sendSmsCode(activity, phone, view);
			}

			@Override
			public void sendVoiceCode(String phone) {
				repository.sendVoiceCode(activity, phone, view);
			}
			
		};
	}

	/**
	 * Empty, so no request starts when a view is attached.
	 */
	protected void handleRequest(LoginView v) {

    }

	
}
