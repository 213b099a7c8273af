/*
 * Shows the user's live-show prizes page by page, with a large QR code popup for each prize. The
 * prize type comes from the "type" argument and is sent as an integer, with the current page,
 * straight to ApiRequests without a presenter. The JSON handler passes "ok" data to requestSuccess
 * and turns "no" into the empty view with the server's message. Errors go to requestFailure, and
 * onFinish calls requestFinished. initData starts the first load after the base class's own setup.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.MyLivePrizeResponse;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.belvenix.widget.popup.LargeQrPopup;

public class LivePrizeFragment extends BaseRecyclerViewFragment<MyLivePrizeResponse.DataBean> {
    /**
     * Read from the "type" argument in initViews; loadPrizes does nothing while it is null or
     * empty.
     */
    private String type;

    public static LivePrizeFragment newInstance(String type) {
        LivePrizeFragment fragment = new LivePrizeFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViews() {
        super.initViews();
        type = getArguments().getString("type");

        mAdapter = new BaseQuickAdapter<MyLivePrizeResponse.DataBean, QuickAdapterHelper>(R.layout.liveshake_prize_list_item) {
            @Override
            protected void convert(QuickAdapterHelper helper, final MyLivePrizeResponse.DataBean prize) {
                helper.loadImage(getFragment(), R.id.imageViewPic, prize.img)
                        .setText(R.id.textViewPresentFuntionName, prize.task_name)
                        .setText(R.id.textViewPresentNum, prize.level)
                        .setText(R.id.textViewPresentName, prize.prize_name)
                        .setText(R.id.textViewPresentSend, prize.delivery_status)
                        .setText(R.id.textViewTime, prize.create_time)
                        .setText(R.id.textViewPresentStatus, prize.get_txt);

                // A get_status of "1" colours the status text with sgraycolor; any other value
                // uses prize_status_0.
                if (prize.get_status.equals("1")) {
                    helper.setTextColor(R.id.textViewPresentStatus, ContextCompat.getColor(getMyActivity(), R.color.sgraycolor));
                } else {
                    helper.setTextColor(R.id.textViewPresentStatus, ContextCompat.getColor(getMyActivity(), R.color.prize_status_0));
                }

                // A fresh listener is set on every bind and replaces the one left by the row's
                // previous item, so the popup shows the code of the prize bound now.
                helper.getView(R.id.iv_qr_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LargeQrPopup largeQrPopup = new LargeQrPopup(getMyActivity(), prize.code);
                        // The popup is centred over the fragment's RecyclerView with no offset.
                        largeQrPopup.showAtLocation(LivePrizeFragment.this.mRecyclerView, Gravity.CENTER, 0, 0);
                    }
                });
            }
        };
        setAdapter();
        enableLoadMore();
        // Page size 5 is handed to the base class along with load more.
        setPageSize(5);
    }

    @Override
    public void requestData() {
        loadPrizes();
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    public void loadPrizes() {
        // An empty type returns before Integer.parseInt, which would throw NumberFormatException
        // on an empty string.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        ApiRequests.loadMyLivePrizes(getMyActivity(), Integer.parseInt(type), page, new JsonResponseHandler<MyLivePrizeResponse>(MyLivePrizeResponse.class) {
            @Override
            public void onParsed(MyLivePrizeResponse response) {
                // A null response or null status is dropped here without calling requestSuccess or
                // requestFailure.
                if (response == null || response.status == null) return;

                if ("ok".equals(response.status)) {
                    requestSuccess(response.data);
                } else if ("no".equals(response.status)) {
                    // For "no" the empty view is shown with the server's message in place of the
                    // list.
                    showEmptyView();
                    setEmptyMessage(response.message);
                }

            }

            @Override
            public void logError(String errorDetail) {
                requestFailure();
            }

            @Override
            public void onFinish() {
                requestFinished();
            }
        });
    }
}
