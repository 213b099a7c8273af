/*
 * Shows the paged feedback posts for one id passed in through newInstance, and opens a post's
 * detail on tap. The id travels in the fragment arguments under "fid", is read back in initViews,
 * and each request sends it with the current page to the presenter. Results come back through
 * showFeedbackItems, showFeedbackEmptyState and showFeedbackLoadError. Unlike FeedbackAllFragment,
 * a null response or null data list counts as a failure. The first page is requested from
 * initViews itself, so the presenter must already be attached by then.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.FeedbackPresenter;
import com.belvenix.contract.FeedbackView;
import com.belvenix.mvp.presenter.FeedbackPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;

public class FeedbackListFragment2 extends BaseRecyclerViewFragment<FeedbackListResponse.FeedbackListData>
        implements BaseQuickAdapter.OnItemClickListener,
        FeedbackView {
    /**
     * Keeping fid in the arguments bundle rather than a field lets Android hand it back when it
     * recreates the fragment.
     */
    public static FeedbackListFragment2 newInstance(String fid) {
        FeedbackListFragment2 fragment = new FeedbackListFragment2();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read from the "fid" argument in initViews and sent with every list request.
     */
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
        // The first load starts here, right after the adapter, load-more and click listener are in
        // place; requestData dereferences presenter, so it must be attached by this point.
        requestData();
    }

    @Override
    public void requestData() {
        // Passes the stored id with the base class's page counter, so the same call serves the
        // first page and later pages.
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
            // A missing response or data list is reported through requestFailure here, not as an
            // empty page.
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
        // Restarts the list from page 1, as a pull to refresh does.
        onRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FeedbackListResponse.FeedbackListData feedback = mAdapter.getItem(position);
        if (null == feedback) {
            return;
        }
        ActivityLauncher.openFeedbackDetail(getMyActivity(), feedback.tid, feedback.fid);
    }
}
