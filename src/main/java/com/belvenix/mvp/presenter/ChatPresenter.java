/*
 * Presenter for private chat that turns a ChatView into a ChatModel whose two calls go to one
 * ChatHelper: one fetches a page of messages for an id and the other sends a message to that id.
 * Attaching a view starts no request, because handleResult is empty.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.ChatModel;
import com.belvenix.contract.ChatView;
import com.belvenix.api2.ChatHelper;

public class ChatPresenter extends BasePresenter {
	private ChatHelper helper = new ChatHelper();
	private Context context;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((ChatView)view);
	}

	public ChatPresenter(Context context, ChatView view) {
		super(view);
		this.context = context;
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((ChatView)view);
	}

	protected void handleResult(ChatView callback) {
	}

	protected ChatModel createCallback(final ChatView callback) {
		// Both methods use the context and view passed with each call, not the presenter's context
		// field or the captured callback.
		return new ChatModel() {
			@Override
			public void fetchChats(Context context, int page, String id, ChatView view) {
				helper.fetchChatMessages(context, page, id, view);
			}

			@Override
			public void fetchChatsByKey(Context context, String id, String message, ChatView view) {
				helper.sendChatMessage(context, id, message, view);
			}
		};
	}
}
