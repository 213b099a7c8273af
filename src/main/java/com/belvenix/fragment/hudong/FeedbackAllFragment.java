/*
 * Shows a paged list of feedback posts and opens a post's detail screen when a row is tapped.
 * initViews builds the adapter and turns on load more, and initData then asks the presenter for
 * the current page. The presenter answers through showFeedbackList, showFeedbackListEmpty or
 * showFeedbackListError, which hand off to the base class's requestSuccess, requestFinished and
 * requestFailure. The presenter field is filled only through attachPresenter, so it must be set
 * before requestData runs.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.FeedbackListPresenter;
import com.belvenix.contract.FeedbackListView;
import com.belvenix.presenter2.FeedbackListPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;

import java.util.ArrayList;

public class FeedbackAllFragment
        extends BaseRecyclerViewFragment<FeedbackListResponse.FeedbackListData>
        implements BaseQuickAdapter.OnItemClickListener, FeedbackListView {

    /**
     * Filled by attachPresenter; requestData dereferences it without a null check.
     */
    private FeedbackListPresenter presenter;

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new BaseQuickAdapter<FeedbackListResponse.FeedbackListData, QuickAdapterHelper>(R.layout.feedback_list_item) {
            @Override
            protected void convert(QuickAdapterHelper helper, FeedbackListResponse.FeedbackListData item) {
                helper.setText(R.id.textViewTitle, item.title)
                        .setText(R.id.textViewTime, item.dateline);
                // Falls back to username only when nickname is null; an empty nickname is still
                // shown because only null is tested.
                if (item.nickname != null) {
                    helper.setText(R.id.textViewName, item.nickname);
                } else {
                    helper.setText(R.id.textViewName, item.username);
                }
            }
        };
        setAdapter();
        mAdapter.setOnItemClickListener(this);
        enableLoadMore();
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    @Override
    public void requestData() {
        // page belongs to the base fragment, so first loads and load-more both go through this one
        // call.
        presenter.loadFeedbackPage(page);
    }

    @Override
    public BasePresenter setPresenter() {
        return new FeedbackListPresenterImpl(this, getMyActivity());
    }

    @Override
    public void showFeedbackList(FeedbackListResponse response) {
        if (response != null && response.data != null) {
            requestSuccess(response.data);
        } else {
            // A missing response or data list is passed on as an empty list, not as a failure,
            // unlike FeedbackListFragment2.
            requestSuccess(new ArrayList());
        }
    }

    @Override
    public void showFeedbackListEmpty() {
        requestFinished();
    }

    @Override
    public void showFeedbackListError() {
        requestFailure();
    }

    @Override
    public void attachPresenter(FeedbackListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FeedbackListResponse.FeedbackListData feedback = mAdapter.getItem(position);
        // BaseQuickAdapter.getItem returns null for a position outside its data, so such a tap is
        // ignored.
        if (null == feedback) {
            return;
        }
        // The detail screen gets both the tid and the fid of the tapped row.
        ActivityLauncher.openFeedbackDetail(getMyActivity(), feedback.tid, feedback.fid);
    }
}
