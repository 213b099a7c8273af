/*
 * Shows the paged feedback posts for one id, puts a post button above the list, and reloads after
 * a post is published. initContentView inflates a layout of its own and points the shared
 * mRecyclerView field at the list inside it. The post button opens the post screen when
 * SessionStore reports a login, or the login screen otherwise. Loading follows
 * FeedbackListFragment2: the id comes from the "fid" argument, each request sends it with the
 * page, and the presenter answers through showFeedbackItems, showFeedbackEmptyState or
 * showFeedbackLoadError. onActivityResult calls refresh when request code 1 comes back with status
 * "ok".
 */
package com.belvenix.fragment.hudong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.FeedbackPresenter;
import com.belvenix.contract.FeedbackView;
import com.belvenix.mvp.presenter.FeedbackPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.weinan.R;

public class FeedbackPostListFragment extends BaseRecyclerViewFragment<FeedbackListResponse.FeedbackListData>
        implements BaseQuickAdapter.OnItemClickListener,
        FeedbackView {
    public static FeedbackPostListFragment newInstance(String fid) {
        FeedbackPostListFragment fragment = new FeedbackPostListFragment();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        fragment.setArguments(args);
        return fragment;
    }

    private String feedbackId;
    private FeedbackPresenter presenter;

    @Override
    protected void initViews() {
        super.initViews();
        feedbackId = getArguments().getString("fid");
        mAdapter = new BaseQuickAdapter<FeedbackListResponse.FeedbackListData, QuickAdapterHelper>(R.layout.feedback_list_item) {
            @Override
            protected void convert(QuickAdapterHelper helper, FeedbackListResponse.FeedbackListData item) {
                helper.setText(R.id.textViewTitle, item.title)
                        .setText(R.id.textViewTime, item.dateline);
                if (item.nickname != null) {
                    helper.setText(R.id.textViewName, item.nickname);
                } else {
                    helper.setText(R.id.textViewName, item.username);
                }
            }
        };
        setAdapter();
        enableLoadMore();
        mAdapter.setOnItemClickListener(this);
        requestData();
    }

    @Override
    protected View initContentView() {
        // attachToRoot is false, so the returned view is not added to any parent here;
        // mRecyclerView only supplies layout parameters.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_feedback_st, mRecyclerView, false);
        // The base fragment's list field now points to the RecyclerView inside this layout, so
        // later work on mRecyclerView acts on this list.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        LinearLayout postLayout = (LinearLayout) view.findViewById(R.id.layout_post);
        // The method reference binds onPostClick as the click listener for the post row.
        postLayout.setOnClickListener(this::onPostClick);
        return view;
    }

    private void onPostClick(View view) {
        // Posting needs a login; without one only the login screen opens.
        if (SessionStore.isLoggedIn()) {
            ActivityLauncher.openPost(getActivity(), 0, feedbackId, 1);
        } else {
            ActivityLauncher.openLogin(getActivity());
        }
    }

    @Override
    public void requestData() {
        presenter.requestFeedbackList(feedbackId, page);
    }

    @Override
    public BasePresenter setPresenter() {
        return new FeedbackPresenterImpl(this, getMyActivity());
    }

    @Override
    public void attachPresenter(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFeedbackItems(FeedbackListResponse response) {
        if (response != null && response.data != null) {
            requestSuccess(response.data);
        } else {
            requestFailure();
        }
    }

    @Override
    public void showFeedbackEmptyState() {
        requestFinished();
    }

    @Override
    public void showFeedbackLoadError() {
        requestFailure();
    }

    public void refresh() {
        // Asks for page 1 directly with the stored id and leaves the page field untouched, unlike
        // FeedbackListFragment2 whose refresh goes through onRefresh.
        presenter.requestFeedbackList(feedbackId, 1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FeedbackListResponse.FeedbackListData feedback = mAdapter.getItem(position);
        if (null == feedback) {
            return;
        }
        ActivityLauncher.openFeedbackDetail(getMyActivity(), feedback.tid, feedback.fid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result carries nothing to act on, so it is dropped before the request code
        // is checked.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // Request code 1 is the only one handled; results under any other code are ignored.
            case 1:
                if (data != null) {
                    String status = data.getExtras().getString("status");

                    // Only the exact status "ok" triggers a reload; any other or missing status
                    // leaves the list as it is.
                    if ("ok".equals(status)) {
                        refresh();
                    }
                }
                break;
            default:
                break;
        }
    }
}
