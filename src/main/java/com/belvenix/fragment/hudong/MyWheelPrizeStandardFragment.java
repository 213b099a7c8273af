/*
 * Shows the user's standard prize records in one unpaged list, using one of two row layouts chosen
 * by item type. requestData asks a WheelPrizeStandardPresenter for the whole list.
 * showStandardPrizes passes data on an "ok" status, using an empty list when data is null, and
 * shows the server message in a toast on "no". The empty and error callbacks map to the base
 * fragment's requestFinished and requestFailure. Type 0 rows show full details with a highlighted
 * serial, address and phone lines shown only when filled, and tappable QR and prize images; type 1
 * rows show name, content, time and a colored status.
 */
package com.belvenix.fragment.hudong;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.contract.WheelPrizeStandardPresenter;
import com.belvenix.contract.WheelPrizeStandardView;
import com.belvenix.entity.MyWheelPrizeResponseStandard;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.WheelPrizeStandardPresenterImpl;
import com.belvenix.util.Validator;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.popup.ImagePopup;
import com.belvenix.widget.popup.LargeQrPopup;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class MyWheelPrizeStandardFragment extends BaseRecyclerViewFragment<MyWheelPrizeResponseStandard.MyPrizeData> implements WheelPrizeStandardView {
    private WheelPrizeStandardPresenter presenter;

    @Override
    protected void initViews() {
        super.initViews();
        // Load-more is not enabled here, in line with requestData, which sends no page number.
        mAdapter = new WheelPrizeStandardAdapter();
        setAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    @Override
    public void requestData() {
        presenter.requestWheelPrizeStandard();
    }

    @Override
    public BasePresenter setPresenter() {
        return new WheelPrizeStandardPresenterImpl(this, getMyActivity());
    }

    @Override
    public void showStandardPrizes(MyWheelPrizeResponseStandard response) {
        // A null response or null status returns without touching the list, and a status other
        // than "ok" or "no" is ignored in the same way.
        if(response == null || response.status == null) {
            return;
        }
        if("ok".equals(response.status)) {
            if(response.data != null){
                requestSuccess(response.data);
            } else {
                requestSuccess(new ArrayList<MyWheelPrizeResponseStandard.MyPrizeData>());
            }
        } else if("no".equals(response.status)) {
            ToastUtils.showToast(getMyActivity(), response.message);
        }
    }

    @Override
    public void showStandardPrizeEmpty() {
        requestFinished();
    }

    @Override
    public void showStandardPrizeError() {
        requestFailure();
    }

    @Override
    public void attachPresenter(WheelPrizeStandardPresenter presenter) {
        this.presenter = presenter;
    }

    private class WheelPrizeStandardAdapter extends BaseMultiItemQuickAdapter<MyWheelPrizeResponseStandard.MyPrizeData, QuickAdapterHelper> {
        @Override
        protected void convert(QuickAdapterHelper holder, MyWheelPrizeResponseStandard.MyPrizeData item) {
            bindItem(holder, item);
        }

        /**
         * The adapter starts with a null list; type 1 uses the short scratch layout and type 0 the
         * detailed layout, with the type taken from each item.
         */
        WheelPrizeStandardAdapter(){
            super(null);
            addItemType(1, R.layout.scratch_prize_list_item);
            addItemType(0, R.layout.item_wheel_prize_obj);
        }

        protected void bindItem(QuickAdapterHelper helper, final MyWheelPrizeResponseStandard.MyPrizeData data) {
            if(data == null) return;
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.tv_name, data.name)
                            .setText(R.id.tv_content, data.content)
                            .setText(R.id.tv_time, data.plate_time)
                            .setText(R.id.tv_state, data.useStatus);

                    TextView stateView = helper.getView(R.id.tv_state);
                    String state = "未使用";
                    // Colors are read through the fragment's context here; the exact status
                    // literal gets orange, and anything else, null included, gets middle gray.
                    if(state.equals(data.useStatus)) {
                        stateView.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_color));
                    } else {
                        stateView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_middle));
                    }
                    break;
                case 0:
                    // In this chain tv_sn first receives the plain serial, which is then
                    // overwritten with the highlighted version a few steps below.
                    helper.setText(R.id.tv_name, data.name)
                            .setText(R.id.tv_content, data.content)
                            .setText(R.id.tv_time, data.plate_time)
                            .setText(R.id.tv_expiry, String.format(getString(R.string.wheel_prize_expiry), data.expiry))
                            .setText(R.id.tv_receive, getString(R.string.wheel_prize_receive, data.receiveTime))
                            .setText(R.id.prize_addr, getString(R.string.prize_addr, data.receiveAddress))
                            .setText(R.id.prize_tel, getString(R.string.prize_tel, data.businessTelephone))
                            .setText(R.id.tv_sn, data.sn)
                            .setText(R.id.tv_state, data.useStatus);
                    helper.loadImage(getMyActivity(), R.id.iv_prize_img, data.prizeImage);
                    SpannableString spanSN = highlightText(getString(R.string.wheel_prize_sn, data.sn), data.sn);
                    TextView snView = helper.getView(R.id.tv_sn);
                    snView.setText(spanSN);
                    //设置未使用状态颜色为橙色
                    TextView stateObj = helper.getView(R.id.tv_state);
                    String un_used = "未使用";
                    if(un_used.equals(data.useStatus)) {
                        stateObj.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_color));
                    } else {
                        stateObj.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_middle));
                    }
                    // The flag passed is true only when the value is non-empty, so an empty
                    // address or phone hides its row instead of leaving a bare label.
                    helper.setGone(R.id.prize_addr, !Validator.isEmpty(data.receiveAddress));
                    helper.setGone(R.id.prize_tel, !Validator.isEmpty(data.businessTelephone));

                    //二维码点击放大
                    helper.getView(R.id.iv_qr_code).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            LargeQrPopup popup = new LargeQrPopup(getMyActivity(), data.sn);
                            popup.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    //提示图片点击放大
                    helper.getView(R.id.iv_prize_img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            ImagePopup popup = new ImagePopup(getMyActivity(), data.prizeImage);
                            popup.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    break;
                default:
                    break;
            }
        }

        /**
         * Colors the first match of matchContent in original with tab_color; for example, "SN
         * ABC12" with "ABC12" colors characters 3 to 7, and a null or absent match returns plain
         * text. Colors come through getContext(), so the fragment must still be attached when a
         * row binds.
         */
        private SpannableString highlightText(String original, String matchContent) {
            if (matchContent == null) return new SpannableString(original);
            int indexSN = original.indexOf(matchContent);
            int endSN = indexSN + matchContent.length();
            SpannableString spannableString = new SpannableString(original);
            if (indexSN < 0) return spannableString;
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.tab_color)), indexSN, endSN, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }
    }
}
