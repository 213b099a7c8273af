/*
 * Shows one subscription account's news as a three-column grid of logo-and-title cells, fed by the
 * paging base class. initData first asks CacheLoader for the entry "cache_sub_" plus the category
 * id and shows any cached list. Its onFinish then starts the network load, so the cached page
 * appears before the live one. Only a successful first page is written back under that same key as
 * Gson JSON. Tapping a cell opens its link in the browser and records a view through ApiRequests.
 */
package com.belvenix.fragment.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.api.CacheLoader;
import com.belvenix.api.ResponseCallback;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.SubListResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.PrefsHelper;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 此Fragment 用于订阅号的详情
 */
@NBSInstrumented
public class NewsListFragment3 extends BaseRecyclerViewFragment<SubListResponse.NewsBean> {

    /**
     * Request template built in initViews; the page number is formatted into the trailing %s when
     * loadNews runs.
     */
    private String pageUrl;
    /**
     * Only used to name the cache entry, so loadCachedNews reads the same key that cacheResponse
     * writes.
     */
    private String categoryId;

    /**
     * initViews reads "url" and "catid" back from the arguments, so an instance made without them
     * fails there.
     */
    public static NewsListFragment3 newInstance(String url, String catid) {
        NewsListFragment3 f = new NewsListFragment3();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("catid", catid);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        final Bundle arguments = getArguments();
        // Joined with '&', so the passed url must already carry a query string; for example
        // "list?id=5" becomes "list?id=5&page=%s".
        this.pageUrl = arguments.getString("url") + "&page=%s";
        this.categoryId = arguments.getString("catid");

        //avoid to use the flicker animation.
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        // Each row binds the item's img into iv_logo and its title into tv_name.
        mAdapter = new BaseQuickAdapter<SubListResponse.NewsBean, QuickAdapterHelper>(R.layout.item_subscription_wn) {
            @Override
            protected void convert(QuickAdapterHelper baseViewHolder, SubListResponse.NewsBean s) {
                bindItem((QuickAdapterHelper) baseViewHolder, s);
            }

            protected void bindItem(QuickAdapterHelper helper, SubListResponse.NewsBean item) {
                helper.loadImage(getActivity(), R.id.iv_logo, item.img);
                helper.setText(R.id.tv_name, item.title);
            }
        };
        // Must follow the assignment of mAdapter, since the base class attaches whatever mAdapter
        // holds at this point.
        setAdapter();
        enableLoadMore();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClicked(adapter, view, position);
        });
    }

    private void onItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SubListResponse.NewsBean item = mAdapter.getItem(position);
        // getItem gives null for a position outside the data, so a stale tap does nothing.
        if (item == null) {
            return;
        }
        ActivityLauncher.openBrowser(getActivity(), item.title, item.img, item.link_content);
        // The view is recorded after the browser is opened, keyed by the item's catid and tid.
        ApiRequests.recordViewCount(item.catid, item.tid);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts with the cache, not the network; the network request follows from the cache
        // callback's onFinish.
        loadCachedNews();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Three equal columns, matching the logo-and-title cell layout.
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), 3);
        return gridLayoutManager;
    }

    @Override
    public void requestData() {
        // Refresh and load-more from the base class go straight to the network and skip the cache.
        loadNews();
    }

    private void loadCachedNews() {
        CacheLoader.load(getActivity(),
                "cache_sub_" + categoryId,
                new ResponseCallback<SubListResponse>(SubListResponse.class) {
                    @Override
                    public void onSuccess(SubListResponse subListResponse) {
                        super.onSuccess(subListResponse);
                        if (subListResponse != null) {
                            // Cached items go through requestSuccess exactly like a network page.
                            requestSuccess(subListResponse.news);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        requestFinished();
                        // onFinish runs whether or not a cache entry existed, so the network load
                        // always follows the cache attempt.
                        loadNews();
                    }
                });
    }

    private void loadNews() {
        ApiRequests.loadFormattedSubList(getActivity(),
                page,
                pageUrl,
                new JsonResponseHandler<SubListResponse>(SubListResponse.class) {
                    @Override
                    public void onParsed(SubListResponse response) {
                        super.onParsed(response);
                        // Status must be exactly "ok" and news non-null; anything else is shown as
                        // an empty page rather than a failure, so only transport errors reach
                        // requestFailure.
                        if (response != null && "ok".equals(response.status) && response.news != null) {
                            requestSuccess(response.news);
                            // Only page 1 is cached, so later pages never overwrite the first
                            // screen kept for the next launch.
                            if (page == 1) {
                                cacheResponse(response);
                            }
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
                        // Runs after both the success and error paths, so the base class's loading
                        // state is always closed.
                        requestFinished();
                    }
                });
    }

    private void cacheResponse(SubListResponse response) {
        // The response can arrive after the fragment is detached, when getActivity would return
        // null.
        if (isAdded()) {
            // Stored in the "com.belvenix.weinan.PRE" preferences under the key loadCachedNews
            // reads, serialized through the NBS Gson wrapper.
            PrefsHelper.putString(getActivity(),
                    "com.belvenix.weinan.PRE",
                    "cache_sub_" + categoryId,
                    NBSGsonInstrumentation.toJson(new Gson(), response));
        }
    }
}
