/*
 * Pages through the user's points history, with one row per record showing its source, message,
 * amount and time. initViews builds the adapter, enables load-more and sets a page size of 5.
 * initData and requestData both call loadPoints, which fetches the current page and passes the
 * result to the base class.
 */
package com.belvenix.fragment.me;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.PointsDetailResponse;
import com.belvenix.weinan.R;

import java.util.ArrayList;

/**
 * 积分详情
 */
public class PointsDetailFragment extends BaseRecyclerViewFragment<PointsDetailResponse.DataBean> {

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new BaseQuickAdapter<PointsDetailResponse.DataBean, QuickAdapterHelper>(R.layout.item_points_detail) {
            @Override
            protected void convert(QuickAdapterHelper holder, PointsDetailResponse.DataBean item) {
                bindPointRecord((QuickAdapterHelper) holder, (PointsDetailResponse.DataBean) item);
            }
            protected void bindPointRecord(QuickAdapterHelper holder,PointsDetailResponse.DataBean item) {
                // The source is wrapped in 【】 brackets, so a from_type of "abc" shows as "【abc】".
                holder.setText(R.id.tv_source, String.format("【%s】", item.from_type))
                      .setText(R.id.tv_msg, item.messageX)
                      .setText(R.id.tv_point, item.credit)
                      .setText(R.id.tv_time, item.created_at);
            }
        };
        setAdapter();
        enableLoadMore();
        setPageSize(5);
    }

    @Override
    public void initData() {
        super.initData();
        loadPoints();
    }

    @Override
    public void requestData() {
        loadPoints();
    }

    private void loadPoints() {
        ApiRequests.loadPointsRecords(getActivity(), page, new JsonResponseHandler<PointsDetailResponse>(PointsDetailResponse.class) {
            @Override
            public void onParsed(PointsDetailResponse jsonResp) {
                super.onParsed(jsonResp);
                // Only the status is checked. Any response that is not "ok", or is null, becomes
                // an empty page.
                if ( jsonResp != null && "ok".equals(jsonResp.status) ) {
                    requestSuccess(jsonResp.data);
                } else {
                    requestSuccess(new ArrayList<PointsDetailResponse.DataBean>());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                requestFinished();
            }

            @Override
            public void logError(String errMsg) {
                super.logError(errMsg);
                // Request errors reach the base class through requestFailure. onParsed does not
                // run for them.
                requestFailure();
            }
        });
    }

}
