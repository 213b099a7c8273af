/*
 * Shows a paged list of live items, filled first from a stored copy and then from the server.
 * initData reads the stored response under "micro_live" through CacheLoader, and the callback's
 * onFinish then starts the network fetch for the current page; later loads go through requestData.
 * A good network reply for the first page is turned back into JSON with Gson and stored, so the
 * next start can show it straight away. Tapping an item opens the openMudu screen when newstype is
 * 5 and a browser with sharing for any other value.
 */
package com.belvenix.fragment.media;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.api.CacheLoader;
import com.belvenix.api.ResponseCallback;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.MicroLiveResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.PrefsHelper;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.belvenix.widget.decoration.DividerItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 微+直播Fragment
 */

public class MicroLiveFragment extends BaseRecyclerViewFragment<MicroLiveResponse.LiveDataBean>
        implements BaseQuickAdapter.OnItemClickListener {

    @Override
    protected void initViews() {
        super.initViews();
        setEnableLazyMode(true);
        mAdapter = new BaseQuickAdapter<MicroLiveResponse.LiveDataBean, QuickAdapterHelper>(R.layout.item_micro_live_list) {
            @Override
            protected void convert(QuickAdapterHelper helper, MicroLiveResponse.LiveDataBean item) {
                bindItem((QuickAdapterHelper) helper, item);
            }

            protected void bindItem(QuickAdapterHelper helper, MicroLiveResponse.LiveDataBean item) {
                // The click count becomes text by joining it to an empty string, and the source is
                // shown after the prefix "来自".
                helper.setText(R.id.tv_title, item.title).setText(R.id.tv_time, item.date)
                        .setText(R.id.tv_source, "来自" + item.live_from)
                        .setText(R.id.tv_num, "" + item.clickcount);
                helper.loadImage(getActivity(), R.id.iv_logo, item.img);
                // 直播中的条目显示直播标记
                helper.setVisible(R.id.iv_living, item.statusX == 0);
            }
        };
        setAdapter();
        enableLoadMore();
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getMyActivity(), 1, DensityUtils.dp2px(getMyActivity(), 8), ContextCompat.getColor(getMyActivity(), R.color.divider_color));
    }

    @Override
    public void initData() {
        super.initData();
        loadMicroLive();
    }

    @Override
    public void requestData() {
        loadLiveList();
    }

    private void loadMicroLive() {
        CacheLoader.load(getActivity(), "micro_live", new ResponseCallback<MicroLiveResponse>(MicroLiveResponse.class) {
            @Override
            public void onError() {
                // On a cache error the fragment is still put into its loading state, because the
                // network fetch follows from onFinish.
                super.onError();
                requestStart();
            }

            @Override
            public void onSuccess(MicroLiveResponse response) {
                super.onSuccess(response);
                requestSuccess(response.live_data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                requestFinished();
                // The network fetch is chained from onFinish rather than from onSuccess, so it
                // does not depend on the stored copy having been read.
                loadLiveList();
            }
        });
    }

    private void loadLiveList() {
        // page comes from the base fragment, so the same call serves the first load and each
        // load-more.
        ApiRequests.loadMicroLives(getActivity(), page, new JsonResponseHandler<MicroLiveResponse>(MicroLiveResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                requestStart();
            }

            @Override
            public void onParsed(MicroLiveResponse response) {
                super.onParsed(response);
                // Only a non-null reply with status "ok" and non-null live_data is shown and
                // stored. Anything else passes an empty list to requestSuccess; requestFailure is
                // called only from logError.
                if (response != null && "ok".equals(response.status) && response.live_data != null) {
                    requestSuccess(response.live_data);
                    // The whole reply is stored, not just the list, so the CacheLoader callback
                    // can parse it as a MicroLiveResponse again.
                    cacheResponse(new Gson().toJson(response));
                } else {
                    requestSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                requestFinished();
            }

            @Override
            public void logError(String s) {
                super.logError(s);
                requestFailure();
            }
        });
    }

    private void cacheResponse(String s) {
        // Only the first page is stored. For example, loading page 2 returns here and leaves the
        // stored page-1 JSON as it was.
        if (page > 1) {
            return;
        }
        // Uses the same "micro_live" key that loadMicroLive passes to CacheLoader.
        PrefsHelper.putString(getActivity(), "com.belvenix.weinan.PRE", "micro_live", s);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final MicroLiveResponse.LiveDataBean liveDataBean = mAdapter.getItem(position);
        // A null item ends the click without opening anything.
        if (liveDataBean == null) {
            return;
        }

        if (liveDataBean.newstype == 5) {
            ActivityLauncher.openMudu(getActivity(), liveDataBean.title, liveDataBean.link_content, liveDataBean.id, liveDataBean.img, liveDataBean.desc);
        } else {
            ActivityLauncher.openBrowserWithShare(getActivity(), liveDataBean.title, liveDataBean.img, liveDataBean.link_content, true);
        }
    }
}
