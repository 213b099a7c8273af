package com.belvenix.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.config.AppConfig;
import com.belvenix.util.SwipeRefreshHelper;
import com.belvenix.weinan.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * @description: 含有ListView界面的基类
 * 1.下拉刷新
 * 2.滑到底部加载下一页
 * 3.空界面
 * 分页规则与BaseRecyclerViewFragment相同：第1页替换数据，之后的页追加；
 * 一页少于AppConfig.defaultPageSize条即为最后一页；请求失败时页码回到请求前的值。
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListView mListView;
    protected SimpleListAdapter<T> adapter;
    /**
     * Every row loaded so far, in page order. The adapter may show a subset of it.
     */
    protected ArrayList<T> data = new ArrayList<>();
    protected int pageindex = 1;
    /**
     * Holds the page to go back to if a request fails.
     */
    private int lastPage = pageindex;
    private TextView emptyView;
    private boolean loading = false;
    private boolean hasMore = true;

    @Override
    protected int getContentView() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        mListView = (ListView) rootView.findViewById(R.id.lv_base_list);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
        SwipeRefreshHelper.setColorScheme(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
    }

    public void setAdapter() {
        mListView.setAdapter(adapter);
    }

    /**
     * Marks a request as running. Subclasses send the request for pageindex after calling it.
     */
    public void requestData() {
        loading = true;
    }

    public void requestSuccess(List<T> list) {
        loading = false;
        // Page 1 replaces all rows. Later pages are appended.
        if (pageindex == 1) {
            data.clear();
            adapter.clear();
        }
        if (list != null) {
            data.addAll(list);
            adapter.addAll(list);
            // A page shorter than the page size is the last one.
            hasMore = list.size() >= AppConfig.defaultPageSize;
        } else {
            hasMore = false;
        }
        eliminateData();
        emptyView.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public void requestFailure() {
        loading = false;
        // Restores the page in use before this request, after either a refresh or a load more.
        pageindex = lastPage;
        if (data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void requestFinished() {
        loading = false;
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setEmptyMessage(int resId) {
        setEmptyMessage(getString(resId));
    }

    /**
     * The message shows only while there are no rows.
     */
    public void setEmptyMessage(String msg) {
        emptyView.setText(msg);
        emptyView.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the first occurrence by equals/hashCode, in order, like the adapter does.
     */
    private void eliminateData() {
        Set<T> itemSet = new LinkedHashSet<>(data);
        data.clear();
        data.addAll(itemSet);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1. lastPage lets a failed refresh restore the
        // previous page.
        lastPage = pageindex;
        pageindex = 1;
        requestData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The next page is asked for once the last row shows, unless a request is running, the
        // last page was reached, or nothing is loaded yet.
        if (!loading && hasMore && data.size() > 0 && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            lastPage = pageindex;
            pageindex++;
            requestData();
        }
    }
}
