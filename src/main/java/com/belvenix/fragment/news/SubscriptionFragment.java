/*
 * Lists subscription accounts page by page, each row with a button that subscribes or
 * unsubscribes. A toggle sends the opposite of the row's current status and flips the local status
 * when the reply says "ok". Tapping a row opens its detail screen and remembers the position. A
 * RefreshSubStateEvent delivered on the main thread then rewrites that row's status. After the
 * first load has finished, each onResume reloads the list.
 */
package com.belvenix.fragment.news;

import android.graphics.Color;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.SubscribeResponse;
import com.belvenix.entity.SubscriptionListResponse;
import com.belvenix.entity.event.RefreshSubStateEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅号列表
 */

public class SubscriptionFragment extends BaseRecyclerViewFragment<SubscriptionListResponse.SubscriptionBean> {

    /**
     * Set by onItemClicked and read by onMessageRefreshList; it starts at 0, so an event that
     * arrives before any tap updates the first row.
     */
    private int clickedPosition;
    /**
     * Set in the first load's onFinish; until then onResume does not reload, so the first resume
     * does not repeat the request from initData.
     */
    private boolean loaded;

    public static SubscriptionFragment newInstance() {
        return new SubscriptionFragment();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setEnableLazyMode(true);
        // Registers this fragment for events, which onMessageRefreshList depends on.
        requestRegisterEvent();

        //avoid to use the flicker animation.
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        mAdapter = new BaseQuickAdapter<SubscriptionListResponse.SubscriptionBean, QuickAdapterHelper>(R.layout.item_subscription) {
            @Override
            protected void convert(QuickAdapterHelper baseViewHolder, SubscriptionListResponse.SubscriptionBean subscriptionBean) {
                bindItem((QuickAdapterHelper) baseViewHolder, subscriptionBean);
            }

            // Status 0 shows "订阅" in white; any other value shows "取消订阅" in gray, and the button
            // is selected only when status is exactly 1.
            protected void bindItem(QuickAdapterHelper helper, SubscriptionListResponse.SubscriptionBean item) {
                helper
                        .setText(R.id.sub_name, item.name)
                        .setText(R.id.sub_admin, "管理员：" + item.admin)
                        .setText(R.id.sub_summary, item.describe);

                helper.loadImage(getActivity(), R.id.sub_logo, item.logo);

                TextView btnSub = helper.getView(R.id.btn_sub);
                btnSub.setText(item.status == 0 ? "订阅" : "取消订阅");
                btnSub.setTextColor(item.status == 0 ? Color.WHITE : Color.GRAY);
                btnSub.setSelected(item.status == 1);
                // The listener is set again on every bind because row views are recycled and must
                // capture the item now shown.
                btnSub.setOnClickListener((v) -> {
                    onSubscribeClick(btnSub, item, helper, v);
                });
            }

            private void onSubscribeClick(TextView view, SubscriptionListResponse.SubscriptionBean item, QuickAdapterHelper helper, View v) {
                // Passes status == 1 as "already subscribed" and the holder's position at click
                // time; toggleSubscribe later uses that position to find the row.
                toggleSubscribe(view, item.id, item.status == 1, helper.getAdapterPosition());
            }
        };
        setAdapter();
        enableLoadMore();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClicked(adapter, view, position);
        });
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        SubscriptionListResponse.SubscriptionBean item = mAdapter.getItem(
                position);
        if(item == null){
            return;
        }
        // Kept so the event sent back from the detail screen knows which row to update.
        this.clickedPosition = position;
        ActivityLauncher.openSubscriptionDetailStandard(getActivity(), item.id);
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen once data exists, picking up changes made
        // elsewhere.
        if (loaded) {
            requestData();
        }
    }

    private void loadSubscriptions() {
        ApiRequests.loadSubscriptions(
                getActivity(),
                page,
                new JsonResponseHandler<SubscriptionListResponse>(SubscriptionListResponse.class) {

                    @Override
                    public void onParsed(SubscriptionListResponse response) {
                        super.onParsed(response);
                        // A reply that arrives while the fragment is being removed is dropped.
                        if (isRemoving()) {
                            return;
                        }
                        // This response reports success in "state", not "status"; a bad reply is
                        // shown as an empty page.
                        if (response != null && "ok".equals(response.state) && response.data != null) {
                            requestSuccess(response.data);
                        } else {
                            requestSuccess(new ArrayList<>());
                        }
                    }

                    @Override
                    public void logError(String error) {
                        super.logError(error);
                        requestFailure();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        requestFinished();
                        // Set even when the request failed, so later resumes still retry.
                        loaded = true;
                    }
                });
    }

    private void toggleSubscribe(TextView tvSubscribe, String subId, boolean isSubscribed, int position) {
        // Without a session the login screen opens and no request is sent.
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(getActivity());
            return;
        }
        ApiRequests.loadUserSubscription(getActivity(),
                subId,
                isSubscribed ? 0 : 1,
                new JsonResponseHandler<SubscribeResponse>(SubscribeResponse.class) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (isRemoving()) {
                            return;
                        }
                        // The button stays disabled while the request runs so it cannot be toggled
                        // twice; onFinish enables it again.
                        tvSubscribe.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isRemoving()) {
                            return;
                        }
                        tvSubscribe.setEnabled(true);
                    }

                    @Override
                    public void onParsed(SubscribeResponse response) {
                        super.onParsed(response);
                        if (isRemoving()) {
                            return;
                        }
                        if (response != null && "ok".equals(response.state)) {
                            ToastUtils.showToast(getActivity(), response.message);
                            SubscriptionListResponse.SubscriptionBean bean = mAdapter.getItem(position);
                            // Flips 0 to 1 and any other value to 0; notifyItemChanged then
                            // rebinds the button's text and color.
                            bean.status = bean.status == 0 ? 1 : 0;
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread, so the adapter can be changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefreshList(RefreshSubStateEvent event) {
        SubscriptionListResponse.SubscriptionBean bean = mAdapter.getItem(clickedPosition);
        if(bean == null){
            return;
        }
        // isSub true maps to 1 and false to 0, matching the values bindItem checks.
        bean.status = event.isSub ? 1 : 0;
        mAdapter.notifyItemChanged(clickedPosition);
    }
}
