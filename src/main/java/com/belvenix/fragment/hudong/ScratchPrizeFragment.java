/*
 * Shows the user's scratch-card prizes as rows of name, content and time, loaded in one request by
 * type without paging. The type comes from the "type" argument and is parsed as an integer for
 * ApiRequests, with no presenter in between. The JSON handler brackets the call with requestStart
 * and requestFinished. It passes "ok" data to requestSuccess, shows the server's message as a
 * toast for "no", and reports errors through requestFailure.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.MyScratchPrizeResponse;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;

public class ScratchPrizeFragment extends BaseRecyclerViewFragment<MyScratchPrizeResponse.PrizeData> {

    /**
     * Read from the "type" argument in initViews; loadPrizes parses it with Integer.parseInt, so
     * it must hold a decimal integer.
     */
    private String type;

    public static ScratchPrizeFragment newInstance(String type) {
        ScratchPrizeFragment fragment = new ScratchPrizeFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViews() {
        super.initViews();
        type = getArguments().getString("type");

        mAdapter = new BaseQuickAdapter<MyScratchPrizeResponse.PrizeData, QuickAdapterHelper>(R.layout.scratch_prize_list_item) {
            @Override
            protected void convert(QuickAdapterHelper helper, MyScratchPrizeResponse.PrizeData prize) {
                helper.setText(R.id.tv_name, prize.name)
                        .setText(R.id.tv_content, prize.content)
                        .setText(R.id.tv_time, prize.plate_time);
            }
        };
        setAdapter();
    }

    @Override
    public void requestData() {
        loadPrizes();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load once the base class's initData has run.
        requestData();
    }

    public void loadPrizes() {
        ApiRequests.loadMyScratchPrizes(getMyActivity(), Integer.parseInt(type), new JsonResponseHandler<MyScratchPrizeResponse>(MyScratchPrizeResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                // Calls requestStart once the handler's own onStart has run.
                requestStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                requestFinished();
            }

            @Override
            public void onParsed(MyScratchPrizeResponse response) {
                if (response == null) return;

                if ("ok".equals(response.status)) {
                    // An "ok" response without a data list passes nothing to requestSuccess.
                    if (response.data != null) {
                        requestSuccess(response.data);
                    }

                } else if ("no".equals(response.status)) {
                    // For "no" only a toast shows the server's message; the list is not updated.
                    ToastUtils.showToast(getMyActivity(), response.message);
                }
            }

            @Override
            public void logError(String errorDetail) {
                requestFailure();
            }
        });
    }
}
