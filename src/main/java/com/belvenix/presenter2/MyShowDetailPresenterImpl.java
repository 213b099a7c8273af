/*
 * Routes the actions of a show's detail screen to MyShowActionRequest. fetchData returns a
 * MyShowDetailPresenter whose seven methods each hand their arguments, the stored context and the
 * captured view to one request method. Comment and like lists, friend requests, likes, replies,
 * the liked check and the detail page all report back to that view.
 */
package com.belvenix.presenter2;

import android.content.Context;

import com.belvenix.api2.MyShowActionRequest;
import com.belvenix.contract.MyShowDetailPresenter;
import com.belvenix.contract.MyShowDetailView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

/**
 * Expects a MyShowDetailView. Each callback request carries the context from construction and the
 * captured view.
 */
public class MyShowDetailPresenterImpl extends BasePresenter {
	private MyShowActionRequest repository;
	private Context context;
	@Override
	protected void onViewAttached(PresenterView view) {
        // The cast throws ClassCastException for a view that is not a MyShowDetailView.
        handleRequest((MyShowDetailView) view);
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((MyShowDetailView) view);
	}

	public MyShowDetailPresenterImpl(MyShowDetailView v, Context c) {
		super(v);
		context = c;
		// Both fields stay null while the base constructor runs, since they are set only after
		// super(v) returns.
		repository = new MyShowActionRequest();
	}

	/**
	 * Ids, versions, contents and page numbers are passed through unchanged. Nothing here checks
	 * for null, empty or out-of-range values.
	 */
	protected MyShowDetailPresenter createCallback(final MyShowDetailView view) {
		return new MyShowDetailPresenter() {

			@Override
			public void requestComments(int pageId, String id) {
				// Comment and like lists each take a page number plus the show id, so callers page
				// them separately.
				repository.getMyShowComments(context, pageId, id, view);
			}

			@Override
			public void addFriend(String friendUid) {
				repository.addFriend(context, friendUid, view);
			}

			@Override
			public void requestLikeList(int pageId, String id) {
				repository.getMyShowLikes(context, pageId, id, view);
			}

			@Override
			public void postLike(String forumId, String threadId) {
				// A like names a forum and a thread rather than the single show id the other calls
				// use.
				repository.postLike(context, forumId, threadId, view);
			}

			@Override
			public void submitReply(String id, String version, String content, String repliedUserId) {
				repository.replyMyShow(context, id, version, content, repliedUserId, view);
			}

			@Override
			public void checkLiked(String id) {
				repository.checkLiked(context, id, view);
			}

			@Override
			public void loadDetail(String url) {
				// The detail page is fetched by url, not by id.
				repository.getMyShowDetail(context, url, view);
			}

		};
	}

	/**
	 * Attaching sends no request.
	 */
	protected void handleRequest(MyShowDetailView v) {
	}
}
