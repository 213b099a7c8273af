/*
 * Shows a paged list of UGC entries in a recycler view, each row with a cover image, a title and a
 * publish time. initViews builds the adapter and turns on load-more through the base class.
 * initData then calls requestData, which calls loadList to fetch the page held in the base class's
 * page field. The response handler passes non-empty data to requestSuccess and errors to
 * requestFailure, and it calls requestFinished from onFinish.
 */
package com.belvenix.fragment.hudong.ugc;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.UGCListResponse;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.weinan.R;

public class UgcListFragment extends BaseRecyclerViewFragment<UGCListResponse.DataBean> {


    @Override
    protected void initViews() {
        super.initViews();
        // The adapter is assigned to mAdapter before the no-argument setAdapter and enableLoadMore
        // calls below, which take no adapter of their own.
        mAdapter = new BaseQuickAdapter<UGCListResponse.DataBean, QuickAdapterHelper>(R.layout.item_news_normal) {


            @Override
            protected void convert(QuickAdapterHelper helper, UGCListResponse.DataBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(QuickAdapterHelper helper, UGCListResponse.DataBean item) {
                // title and publishtime are trimmed before display, so each must be non-null here.
                helper.loadImage(getFragment(), R.id.item_iv_cover, item.photo)
                        .setText(R.id.item_tv_title, item.title.trim())
                        .setText(R.id.item_tv_time, item.publishtime.trim());
            }
        };

        setAdapter();
        enableLoadMore();
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    @Override
    public void requestData() {
        loadList();
    }

    public void loadList() {
        ApiRequests.loadUgcList(getMyActivity(), page, new JsonResponseHandler<UGCListResponse>(UGCListResponse.class) {

            @Override
            public void onParsed(UGCListResponse result) {
                // A null result or status is only logged. requestSuccess is not called, and
                // requestFinished still runs from onFinish.
                if (result == null || result.status == null) {
                    DebugLog.logInfo(AppUtils.getTag() + ",result=" + result);
                    return;
                }

                // Null or empty data is skipped, so an empty page never reaches requestSuccess.
                if (result.data != null && result.data.size() > 0) {
                    UgcListFragment.this.requestSuccess(result.data);
                }
            }

            @Override
            public void logError(String error) {
                UgcListFragment.this.requestFailure();
            }

            @Override
            public void onFinish() {
                UgcListFragment.this.requestFinished();
            }
        });
    }
}
