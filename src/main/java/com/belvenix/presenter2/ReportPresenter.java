package com.belvenix.presenter2;

import android.app.Activity;

import com.belvenix.api2.LoginRequest;
import com.belvenix.contract.CommentPresenter;
import com.belvenix.contract.CommentView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

/**
 * Pairs a CommentView with a LoginRequest. Every callback method passes the stored activity and
 * sends results to the captured view.
 */
public class ReportPresenter extends BasePresenter {
	/**
	 * Package-private, so code in this package can replace the repository.
	 */
	LoginRequest repository;
    private Activity activity;
    
    @Override
    protected void onViewAttached(PresenterView view) {
        handleRequest((CommentView) view);
    }
    
    @Override
    protected Object fetchData(PresenterView view) {
        return createCallback((CommentView) view);
    }
    
	public ReportPresenter(Activity a, CommentView v) {
		super(v);
		activity = a;
		repository = new LoginRequest();
	}

	/**
	 * Strings are forwarded unchanged and in the order received. Nothing here checks for null or
	 * empty values.
	 */
	protected CommentPresenter createCallback(final CommentView view) {
		return new CommentPresenter() {

			@Override
			public void requestComments() {
				repository.getImageCaptcha(activity, view);
			}

			@Override
			public void submitComment(String project, String user, String pwd, String smsCode, String captchaCode) {
				repository.login(activity, project, user, pwd, smsCode, captchaCode, view);
			}

			@Override
			public void replyComment(String id, String project, String captchaCode) {
				repository.thirdPartyLogin(activity, id, project, captchaCode, view);
			}

			@Override
			public void postComment(String loginName) {
				repository.sendSmsCode(activity, loginName, view);
			}

			@Override
			public void deleteComment(String loginName) {
				repository.sendVoiceCode(activity, loginName, view);
			}
			
		};
	}

	/**
	 * Attaching triggers no request.
	 */
	protected void handleRequest(CommentView v) {

    }

	
}
