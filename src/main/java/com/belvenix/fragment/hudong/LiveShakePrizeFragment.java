/*
 * Lists the prizes of one live event's shake game. The owner must call setLiveId before data is
 * requested, because loadPrizes returns without sending anything while liveId is null. initData
 * starts the first load, and requestData, the base class's reload hook, does the same. Replies
 * that arrive after the fragment is detached are ignored. Status "ok" passes the prize list to the
 * base class, "no" passes an empty list, and a null reply or any other status leaves the list
 * unchanged.
 */
package com.belvenix.fragment.hudong;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.LiveShakeResponse;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;

import java.util.ArrayList;

public class LiveShakePrizeFragment extends BaseRecyclerViewFragment<LiveShakeResponse.DataBean.PrizeListBean> {

    private String liveId;

    @Override
    protected void initViews() {
        super.initViews();



        mAdapter = new BaseQuickAdapter<LiveShakeResponse.DataBean.PrizeListBean,QuickAdapterHelper>(R.layout.liveshake_list_item) {
            @Override
            protected void convert(QuickAdapterHelper holder, LiveShakeResponse.DataBean.PrizeListBean prizeListBean) {
                QuickAdapterHelper helper = (QuickAdapterHelper) holder;
                convertPrize(helper, prizeListBean);

            }

            protected void convertPrize(QuickAdapterHelper helper, LiveShakeResponse.DataBean.PrizeListBean item) {
                // Each row shows the prize image, level, name and remaining count, the count after
                // a fixed label prefix.
                helper.loadImage(getFragment(),R.id.imageViewPic,item.img)
                        .setText(R.id.textViewPresentNum,item.level)
                        .setText(R.id.textViewPresentName,item.prize_name)
                        .setText(R.id.textViewPresentLeft,"剩余:"+item.num);
            }
        };

        setAdapter();


    }

    @Override
    public void initData() {
        super.initData();
        requestData();

    }

    @Override
    public void requestData() {
        loadPrizes();
    }

    public void loadPrizes(){
        // With no liveId, no request is made, so onStart and onFinish never run and the base
        // class's loading state is left as it was.
        if(liveId==null){
            return;
        }
        ApiRequests.loadShakePrize(getMyActivity(), liveId, new JsonResponseHandler<LiveShakeResponse>(LiveShakeResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                requestStart();
            }

            @Override
            public void onParsed(LiveShakeResponse result) {
                //如果此时fragment已销毁则中断后续程序流程
                if (!isAdded()) {
                    return;
                }
                // A null reply returns without calling requestFailure.
                if(result==null){
                    return;
                }
                if("ok".equals(result.status)){
                    requestSuccess(result.data.prize_list);
                }
                else if("no".equals(result.status)){
                    // "no" is treated as a valid result with zero prizes rather than as a failure,
                    // so the list is cleared.
                    requestSuccess(new ArrayList<LiveShakeResponse.DataBean.PrizeListBean>());
                }
            }

            @Override
            public void logError(String msg) {
                // Any request error is reported to the base class as a failed load.
                requestFailure();
            }

            @Override
            public void onFinish() {
                requestFinished();
            }
        });
    }

    /**
     * To get the first load, call this before initData. If it is set later, requestData must be
     * called to fetch prizes.
     */
    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
