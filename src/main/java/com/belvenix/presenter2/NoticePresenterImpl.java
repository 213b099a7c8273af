/*
 * Routes notice actions to a NoticeRequest created along with the presenter. Each method of the
 * callback from fetchData takes its own context and view and hands them, with the ids and list
 * position, straight to getMyNotices, acceptFriend or refuseFriend. handleRequest is empty, so
 * attaching a view fetches nothing.
 */
package com.belvenix.presenter2;

import android.content.Context;

import com.belvenix.api2.NoticeRequest;
import com.belvenix.contract.NoticeModel;
import com.belvenix.contract.NoticeView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public class NoticePresenterImpl extends BasePresenter {
	private NoticeRequest repository = new NoticeRequest();

	@Override
	protected void onViewAttached(PresenterView view) {
		handleRequest((NoticeView) view);
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((NoticeView) view);
	}

	public NoticePresenterImpl(Context c, NoticeView v) {
		super(v);
	}

	protected NoticeModel createCallback(final NoticeView view) {
		return new NoticeModel() {

			@Override
			public void acceptFriend(Context context, String friendUid,
					String noticeId, int position, NoticeView view) {
				repository.acceptFriend(context, friendUid, noticeId, position, view);
			}

			@Override
			public void fetchNotices(Context context, int id, NoticeView view) {
				repository.getMyNotices(context, id, view);
			}

			@Override
			public void refuseFriend(Context context, String friendUid,
					String noticeId, int position, NoticeView view) {
				repository.refuseFriend(context, friendUid, noticeId, position, view);
			}

		};
	}

	protected void handleRequest(NoticeView v) {

	}

}
