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
public class CommentListPresenter extends BasePresenter {
	private MyShowActionRequest repository;
	private Context context;
	@Override
	protected void onViewAttached(PresenterView view) {
        handleRequest((MyShowDetailView) view);
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((MyShowDetailView) view);
	}

	public CommentListPresenter(MyShowDetailView v, Context c) {
		super(v);
		context = c;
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
				repository.getMyShowComments(context, pageId, id, view);
			}

			@Override
			public void requestDetail(String id) {
				repository.addFriend(context, id, view);
			}

			@Override
			public void requestReplies(int pageId, String id) {
				repository.getMyShowLikes(context, pageId, id, view);
			}

			@Override
			public void requestLikes(String id, String version) {
				repository.updateMyShowStatus(context, id, version, view);
			}

			@Override
			public void submitReply(String id, String version, String content, String repliedUserId) {
				repository.replyMyShow(context, id, version, content, repliedUserId, view);
			}

			@Override
			public void likeMyShow(String id) {
				repository.deleteMyShow(context, id, view);
			}

			@Override
			public void deleteMyShow(String id) {
				repository.getMyShowDetail(context, id, view);
			}

		};
	}

	/**
	 * Attaching sends no request.
	 */
	protected void handleRequest(MyShowDetailView v) {
	}
}
