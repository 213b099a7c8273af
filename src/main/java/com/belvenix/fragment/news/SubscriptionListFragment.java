/*
 * Lists the user's subscriptions page by page. Each row has an unsubscribe button, and a row click
 * opens the subscription detail. loadSubscriptions fetches a page for the inherited page counter
 * and passes it to requestSuccess, turning an unusable reply into an empty page. Unsubscribing
 * calls the delete-collected API and, on an "ok" reply, finds the row by tid and removes it. When
 * a RefreshSubStateEvent with isSub false arrives, the row last opened by openDetail
 * (selectedIndex) is removed.
 */
package com.belvenix.fragment.news;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.SubListResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.RefreshSubStateEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订阅列表
 */

public class SubscriptionListFragment extends BaseRecyclerViewFragment<SubListResponse.NewsBean> {


    public static Fragment newInstance() {
        return new SubscriptionListFragment();
    }


    @Override
    protected void initViews() {
        super.initViews();

        requestRegisterEvent();

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new BaseQuickAdapter<SubListResponse.NewsBean, QuickAdapterHelper>(R.layout.item_subscription) {

            @Override
            protected void convert(QuickAdapterHelper helper, SubListResponse.NewsBean item) {
                bindSubscription(helper, item);
            }

            // Rows are recycled, and unsubscribing changes the button's text, colour and
            // selection. Resetting all three on every bind keeps a reused view showing the
            // subscribed state.
            protected void bindSubscription(QuickAdapterHelper helper, SubListResponse.NewsBean newsBean) {
                helper.setText(R.id.sub_name, newsBean.title)
                        .setText(R.id.sub_admin, "管理员：" + newsBean.newsfrom)
                        .setText(R.id.sub_summary, newsBean.desc);
                helper.loadImage(getActivity(), R.id.sub_logo, newsBean.img);
                TextView textView = (TextView) helper.getView(R.id.btn_sub);
                textView.setText("取消订阅");
                textView.setSelected(true);
                textView.setTextColor(Color.parseColor("#aaaaaa"));
                // The listener captures this bind's TextView, so the request handler updates the
                // button that was tapped.
                textView.setOnClickListener(v -> unsubscribeClick(textView, newsBean, helper, v));
            }

            private void unsubscribeClick(TextView textView, SubListResponse.NewsBean newsBean, QuickAdapterHelper helper, View v) {
                // The adapter position is passed on, but the reply handler finds the row by tid
                // and does not use it.
                unsubscribe(textView, newsBean.tid, helper.getAdapterPosition());
            }
        };
        setAdapter();
        mAdapter.setOnItemClickListener((adapter, view, i) -> openDetail(adapter, view, i));

        enableLoadMore();
    }

    /**
     * Stores the clicked position in selectedIndex so a later unsubscribe event can remove that
     * row, then records a view for the item's catid and tid.
     */
    private void openDetail(BaseQuickAdapter adapter, View view, int position) {
        SubListResponse.NewsBean newsBean = mAdapter.getItem(position);
        if (newsBean == null) return;
        ActivityLauncher.openSubscriptionDetail(getActivity(), newsBean.title, newsBean.catid, newsBean.tid, newsBean.link_share, newsBean.img, newsBean.desc);
        selectedIndex = position;

        ApiRequests.recordViewCount(newsBean.catid, newsBean.tid);
    }


    /**
     * Load-more pages go through the same loader as the first page.
     */
    @Override
    public void requestData() {
        loadSubscriptions();

    }

    private void unsubscribe(TextView textView, String tid, int position) {
        // Users who are not logged in are sent to the login screen, and no request is made.
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(getActivity());
            return;
        }
        ApiRequests.deleteCollectedNews(getActivity(), tid, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {

            // The button stays disabled from request start to finish, so it cannot start a second
            // request meanwhile.
            @Override
            public void onStart() {
                super.onStart();
                textView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                textView.setEnabled(true);
            }

            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);
                if (response != null && "ok".equals(response.status)) {
                    // The button switches to the subscribe look first; if the tid is no longer in
                    // the list, the handler returns with only that change.
                    textView.setText("订阅");
                    textView.setTextColor(0xffffffff);
                    textView.setSelected(false);

                    // The row is looked up by tid, since earlier removals may have shifted positions.
                    int current = indexOfTid(tid);
                    if (current < 0) return;
                    SubListResponse.NewsBean newsBean = (SubListResponse.NewsBean) mAdapter.getItem(current);
                    newsBean.is_collect = 0;

                    mAdapter.getData().remove(current);
                    mAdapter.notifyItemRemoved(current);
                    if (getData().size() == 0) {
                        showEmptyView();
                    }
                }
            }
        });
    }


    /**
     * Linear search by tid using TextUtils.equals, so two null tids count as a match. Returns -1
     * when no row has the tid.
     */
    private int indexOfTid(String tid) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            SubListResponse.NewsBean bean = (SubListResponse.NewsBean) mAdapter.getData().get(i);
            if (TextUtils.equals(tid, bean.tid)) return i;
        }
        return -1;
    }

    @Override
    public void initData() {
        super.initData();
        loadSubscriptions();
    }


    private void loadSubscriptions() {
        ApiRequests.loadCollectedSubscriptions(getActivity(), page, new JsonResponseHandler<SubListResponse>(SubListResponse.class) {
            @Override
            public void onParsed(SubListResponse response) {
                super.onParsed(response);

                // Anything but a non-null "ok" reply with a news list is reported as an empty
                // page.
                if (response != null && "ok".equals(response.status) && response.news != null) {
                    requestSuccess(response.news);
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
            }
        });
    }

    /**
     * Position of the row last opened through openDetail. It is 0 until a row has been opened.
     */
    private int selectedIndex;

    /**
     * Handled on the main thread. An event with isSub true is ignored. Otherwise the row at
     * selectedIndex is removed, and if getItem returns null for that index, the list is left
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefreshList(RefreshSubStateEvent event) {
        if (event.isSub) return;
        //取消订阅了
        SubListResponse.NewsBean newsBean = (SubListResponse.NewsBean) mAdapter.getItem(selectedIndex);
        if (newsBean == null) return;
        mAdapter.getData().remove(selectedIndex);
        mAdapter.notifyItemRemoved(selectedIndex);
        if (getData().size() == 0) {
            showEmptyView();
        }

    }
}
