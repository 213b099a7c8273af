/*
 * Base fragment for a paged RecyclerView list with pull-to-refresh, load-more paging and loading,
 * empty and error views. initViews builds the views; the subclass then assigns mAdapter and calls
 * setAdapter and, if wanted, enableLoadMore, both of which throw while the RecyclerView or adapter
 * is still null. Refresh, load-more and retry all end in the subclass's requestData, which reports
 * back through requestStart, requestSuccess or requestFailure, and requestFinished. page and
 * lastPage are shared paging state: refresh and load-more save the old page first so that
 * requestFailure can put it back.
 */
package com.belvenix.base;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.config.AppConfig;
import com.belvenix.util.DebugLog;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.SwipeRefreshHelper;
import com.belvenix.weinan.R;
import com.belvenix.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * @description: 所有含有RecyclerView界面的基类
 * 处理所有界面
 * 1.下拉刷新
 * 2.上滑加载
 * 3.等待
 * 4.空界面
 * 5.错误界面
 */
public abstract class BaseRecyclerViewFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter<T, QuickAdapterHelper> mAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView.LayoutManager mLayoutManager;

    private TextView emptyMsg;
    protected View emptyView;
    protected View errorView;
    protected LinearLayout loadingView;
    protected FrameLayout content;

    /**
     * 1-based page to request next; page 1 means the list is replaced rather than appended.
     */
    protected int page = 1;
    /**
     * Page in effect before the latest refresh or load-more, restored by requestFailure.
     */
    private int lastPage = page;
    protected int pageSize = AppConfig.defaultPageSize;

    @Override
    protected void initViews() {
        super.initViews();
        content = (FrameLayout) rootView.findViewById(R.id.list_content);
        loadingView = (LinearLayout) rootView.findViewById(R.id.loading_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        SwipeRefreshHelper.setColorScheme(mSwipeRefreshLayout);
        // Index 0 places the list before the layout's existing children, so they draw above it.
        // initContentView also assigns mRecyclerView, which the following lines need.
        content.addView(initContentView(), 0);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration decoration = this.getItemDecoration();
        // Subclasses return null from getItemDecoration to have no divider.
        if (decoration!=null){
            mRecyclerView.addItemDecoration(decoration);
        }



        // Inflated against the list's parent for layout params but not attached; the adapter shows
        // it later via setEmptyView.
        emptyView = getMyActivity().getLayoutInflater().inflate(R.layout.layout_empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        emptyMsg = (TextView) emptyView.findViewById(R.id.tv_empty);
        errorView = getMyActivity().getLayoutInflater().inflate(R.layout.layout_error_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        // Retry shows the loading overlay and requests the current page again.
        errorView.findViewById(R.id.btn_retry).setOnClickListener(view -> {
            showLoadingView(true);
            requestData();
        });
    }

    /**
     * 前提是mRecyclerView和mAdapter不为空
     */
    private void checkNotNull() {
        if (mRecyclerView == null) {
            throw new RuntimeException("recyclerView must not be null!");
        }
        if (mAdapter == null) {
            throw new RuntimeException("adapter must not be null!");
        }
    }

    protected View initContentView() {
        // Overrides must assign mRecyclerView, since initViews uses it right after this returns.
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    public void showLoadingView(boolean isShow) {
        loadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setEmptyMessage(String msg) {
        emptyMsg.setText(msg);
    }

    public void showEmptyView() {
        // Clears the adapter's items so only the empty view is shown.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(emptyView);
    }

    public void enableLoadMore() {
        checkNotNull();
        mAdapter.setOnLoadMoreListener(() -> {
            DebugLog.logInfo("到底了");
            // E.g. at page 1 this sets lastPage to 1 and page to 2; a failed load puts page back
            // to 1.
            lastPage = page;
            page++;
            requestData();
        }, mRecyclerView);
    }

    public void setRefreshable(boolean isRefreshable) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(isRefreshable);
        }
    }

    public void setAdapter() {
        checkNotNull();
        mRecyclerView.setAdapter(mAdapter);
    }

    public void requestStart() {
        // The full-screen loading overlay appears only for an empty list; a refresh of a filled
        // list relies on the swipe spinner.
        if (getData().size() == 0) {
            showLoadingView(true);
        }
    }

    public void requestFinished() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        loadingView.setVisibility(View.GONE);
    }

    public void requestFailure() {
        // The error view replaces the list only for a first-page failure with no header; a failed
        // later page just marks load-more as failed so its footer can retry.
        if (page == 1 && mAdapter.getHeaderLayoutCount() == 0) {
            mAdapter.setEmptyView(errorView);
        }
        // Undoes the page change made by onRefresh or load-more.
        page = lastPage;
        mAdapter.loadMoreFail();
    }

    public void requestSuccess(List<T> list) {

        if (page == 1) {// 刷新时用
            mAdapter.setNewData(list);
        } else {// 加载更多 // 注意：这个是直接加到末尾的，当新的一页跟之前一页有重复数据时，要处理
            // Appended without checking overlap; eliminateData below removes repeats.
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }

        // Returns before eliminateData, since there is nothing to deduplicate.
        if (mAdapter.getData().size() == 0 && mAdapter.getHeaderLayoutCount() == 0) {
            showEmptyView();
            return;
        } else if (list != null && list.size() < pageSize) {
            mAdapter.loadMoreEnd(false);
        }

        eliminateData();
    }

    protected void eliminateData(){
        List<T> itemData = mAdapter.getData();
        // Keeps the first copy of each item by equals and hashCode, preserving order, then
        // replaces the adapter data with the result.
        Set<T> itemSet = new LinkedHashSet<>();
        itemSet.addAll(itemData);
        List<T> dataList = new ArrayList<>();
        dataList.addAll(itemSet);
        mAdapter.replaceData(dataList);
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getMyActivity());
        }
        return mLayoutManager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图重建时（如翻页器移出的页面再回来）新的RecyclerView要用新的LayoutManager
        mLayoutManager = null;
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        // A 0.5 dp divider in divider_color, converted to pixels for the current screen density.
        return new DividerItemDecoration(getActivity(), 1, DensityUtils.dipToPx(getActivity(),
                0.5f), ContextCompat.getColor(getActivity(), R.color.divider_color));
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    public void onRefresh() {
        // Saves the current page, e.g. 3, so a failed refresh restores page 3 rather than leaving
        // it at 1.
        lastPage = page;
        page = 1;
        requestData();
    }

    public abstract void requestData();

    public List<T> getData() {
        return mAdapter.getData();
    }

    /**
     * Changes the short-page threshold that requestSuccess uses to end load-more.
     */
    protected void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
