/*
 * Lists the user's subscriptions page by page and lets each row be toggled or opened.
 * loadSubscriptions feeds the base class paging through requestSuccess, requestFailure and
 * requestFinished. A button tap calls toggleSubscription; on an "ok" reply it removes the row
 * whose id matches. A row tap stores its position and opens the detail screen; a later
 * RefreshSubStateEvent with isSub false removes the row at that stored position.
 */
package com.belvenix.fragment.news;

import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.MySubscriptionListResponse;
import com.belvenix.entity.SubscribeResponse;
import com.belvenix.entity.event.RefreshSubStateEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DebugLog;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscriptionListFragment2 extends
		BaseRecyclerViewFragment<MySubscriptionListResponse.SubscriptionBean> {

	/**
	 * Set by handleItemClick and read by onMessageRefreshList; it is 0 until a row is tapped.
	 */
	private int selectedPosition;

	public static SubscriptionListFragment2 newInstance() {

		return new SubscriptionListFragment2();
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Needed so onMessageRefreshList receives RefreshSubStateEvent.
		requestRegisterEvent();
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mAdapter = new BaseQuickAdapter<MySubscriptionListResponse.SubscriptionBean, QuickAdapterHelper>(
				R.layout.item_subscription) {

			@Override
			protected void convert(QuickAdapterHelper helper,
					MySubscriptionListResponse.SubscriptionBean bean) {
				bindItem(helper, bean);
			}

			protected void bindItem(
					QuickAdapterHelper helper,
					MySubscriptionListResponse.SubscriptionBean bean) {
				helper.setText(R.id.sub_name, bean.name)
						.setText(R.id.sub_admin, bean.admin)
						.setText(R.id.sub_summary, bean.describe);

				helper.loadImage(SubscriptionListFragment2.this.getActivity(),
						R.id.sub_logo, bean.logo);

				TextView button = helper.getView(R.id.btn_sub);
				// Status 0 shows the subscribe label in orange; status 1 shows the cancel label in
				// gray with the button selected.
				button.setText(bean.status == 0 ? "订阅" : "取消订阅");
				button.setTextColor(bean.status == 0 ? Color
						.parseColor("#ec6941") : Color.GRAY);
				button.setSelected(bean.status == 1);

				button.setOnClickListener(view1 -> this.onSubscribeClick(
						button, bean, helper, view1));
			}

			private void onSubscribeClick(TextView button,
					MySubscriptionListResponse.SubscriptionBean bean,
					QuickAdapterHelper helper, View view1) {
				// Passes the current state; toggleSubscription sends 0 to cancel and 1 to
				// subscribe.
				toggleSubscription(button, bean.id, bean.status == 1,
						helper.getAdapterPosition());
			}
		};
		setAdapter();
		mAdapter.setOnItemClickListener((adapter, view, i) -> handleItemClick(
				adapter, view, i));
		enableLoadMore();
	}

	private void handleItemClick(BaseQuickAdapter adapter, View view,
			int position) {
		MySubscriptionListResponse.SubscriptionBean subscriptionBean = mAdapter
				.getItem(position);
		if (subscriptionBean == null) {
			return;
		}
		selectedPosition = position;
		ActivityLauncher.openSubscriptionDetailStandard(getActivity(), subscriptionBean.id);
	}

	@Override
	public void initData() {
		super.initData();
		loadSubscriptions();
	}

	@Override
	public void requestData() {
		loadSubscriptions();
	}

	private void loadSubscriptions() {
		ApiRequests.loadMySubscriptions(getActivity(), page,
				new JsonResponseHandler<MySubscriptionListResponse>(
						MySubscriptionListResponse.class) {
					@Override
					public void onParsed(MySubscriptionListResponse entity) {
						super.onParsed(entity);
						// A reply that is not "ok", or has no data, is reported as an empty page
						// rather than a failure.
						if (entity != null && "ok".equals(entity.state)
								&& entity.data != null) {
							requestSuccess(entity.data);
						} else {
							requestSuccess(new ArrayList<>());
						}
					}

					@Override
					public void logError(String message) {
						super.logError(message);
						requestFailure();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						requestFinished();
					}
				});
	}

	/**
	 * The button stays disabled from onStart to onFinish, so repeated taps cannot send overlapping
	 * requests.
	 */
	private void toggleSubscription(TextView button, String programmeId,
			boolean subscribed, int position) {
		DebugLog.logInfo("pos:" + position);

		if (!SessionStore.isLoggedIn()) {
			ActivityLauncher.openLogin(getActivity());
			return;
		}
		ApiRequests.loadUserSubscription(getActivity(), programmeId,
				subscribed ? 0 : 1, new JsonResponseHandler<SubscribeResponse>(
						SubscribeResponse.class) {
					@Override
					public void onStart() {
						super.onStart();
						button.setEnabled(false);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						button.setEnabled(true);
					}

					@Override
					public void onParsed(SubscribeResponse entity) {
						super.onParsed(entity);
						// The row is found by id when the reply arrives rather than by the tapped
						// position, since rows may have moved meanwhile. For example, removing an
						// earlier row shifts this one up by one.
						int index = indexOfProgramme(programmeId);
						if (position < 0 || index < 0) {
							return;
						}
						if (entity != null && "ok".equals(entity.state)) {
							ToastUtils.showToast(getActivity(), entity.message);

							// On "ok" the row is removed whichever direction was requested. The
							// empty view appears once no rows remain.
							mAdapter.getData().remove(index);
							mAdapter.notifyItemRemoved(index);
							if (getData().size() == 0) {
								showEmptyView();
							}
						}
					}
				});
	}

	/**
	 * Linear search that returns -1 when no row matches. TextUtils.equals also treats two null ids
	 * as equal.
	 */
	private int indexOfProgramme(String programmeId) {
		for (int i = 0; i < mAdapter.getData().size(); i++) {
			if (TextUtils.equals(mAdapter.getData().get(i).id, programmeId)) {
				return i;
			}
		}
		return -1;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageRefreshList(RefreshSubStateEvent event) {
		// Only an unsubscribe event removes a row; isSub true is ignored.
		if (event.isSub) {
			return;
		}
		// The null check covers a stored position that no longer points at an item.
		MySubscriptionListResponse.SubscriptionBean subscription = mAdapter
				.getItem(selectedPosition);
		if (subscription == null) {
			return;
		}
		mAdapter.getData().remove(selectedPosition);
		mAdapter.notifyItemRemoved(selectedPosition);
		if (getData().size() == 0) {
			showEmptyView();
		}
	}
}
