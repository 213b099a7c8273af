/*
 * Lists the items that ApiRequests.loadMyUgcList returns as a paged list, and opens a detail page
 * when a row is tapped. initViews builds the row adapter and turns on load-more, and initData
 * makes the first request. Each request sends the inherited page value, and its callbacks forward
 * to the base class's requestStart, requestSuccess, requestFailure and requestFinished hooks.
 */
package com.belvenix.fragment.hudong.ugc;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.api.ApiRequests;
import com.belvenix.act.CommonActivity;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.MyUGCListResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;

/**
 * 我的收稿
 */
public class MyUGCListFragment extends BaseRecyclerViewFragment<MyUGCListResponse.DataBean> implements BaseQuickAdapter.OnItemClickListener{

    @Override
    protected void initViews() {
        super.initViews();
        // Each row shows the title and dateline, and the name column falls back to username when
        // nickname is empty, e.g. an empty nickname with username "u1" shows "u1".
        mAdapter = new BaseQuickAdapter<MyUGCListResponse.DataBean, QuickAdapterHelper>(R.layout.item_my_ugc_list) {
            @Override
            protected void convert(QuickAdapterHelper helper, MyUGCListResponse.DataBean item) {
                bindItem((QuickAdapterHelper) helper, item);
            }

            protected void bindItem(QuickAdapterHelper helper, MyUGCListResponse.DataBean item) {
                if (item == null) {
                    return;
                }

                helper.setText(R.id.textViewTitle,item.title)
                        .setText(R.id.textViewTime,item.dateline)
                        .setText(R.id.textViewName, Validator.isEmpty(item.nickname)?item.username:item.nickname);

            }
        };
        setAdapter();
        enableLoadMore();

        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // requestData is the one fetch entry point and simply delegates to loadMyUgcList.
        requestData();
    }

    @Override
    public void requestData() {
        loadMyUgcList();
    }

    public void loadMyUgcList() {
        // The current value of the inherited page field goes with each request, so the page
        // fetched depends on how the base class has set page before this call.
        ApiRequests.loadMyUgcList(getMyActivity(), page,new JsonResponseHandler<MyUGCListResponse>(MyUGCListResponse.class){
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                DebugLog.logInfo(AppUtils.getCallerTag() +", 我的报料："+json);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Each callback calls its super method first and then forwards to the matching
                // base-class hook.
                requestStart();
            }

            @Override
            public void onParsed(MyUGCListResponse response) {
                super.onParsed(response);
                // A null response or a null status counts as a failure; otherwise data is handed
                // to requestSuccess as it is, even when null or empty, and status is not checked
                // further.
                if(response==null || response.status==null){
                    requestFailure();
                    return;
                }
                requestSuccess(response.data);

            }

            @Override
            public void logError(String err) {
                super.logError(err);
                // Errors take the same failure path as an unusable response.
                requestFailure();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // requestFinished is tied to onFinish rather than to either outcome.
                requestFinished();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row is read from the adapter by position; a null item ends the tap without
        // navigation.
        MyUGCListResponse.DataBean dataBean = mAdapter.getItem(position);

        if(dataBean==null){
            return;
        }

        // The bundle carries fragment 3, the detail title string and the item's tid to
        // CommonActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("fragment", 3);
        bundle.putString("title", getString(R.string.ugc_my_detail_title));
        bundle.putString("tid", dataBean.tid);
        ActivityLauncher.startPageWithBundle(getMyActivity(), CommonActivity.class, bundle);
    }
}
