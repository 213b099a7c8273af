/*
 * Shows the user's prize records in a paged list, drawing each record with one of two row layouts
 * chosen by its item type. requestData passes the page to a WheelPrizePresenter, and that
 * presenter's callbacks drive the base fragment. showWheelPrizes hands data over on an "ok" status
 * and shows the server message in a toast on "no". The empty, error and progress callbacks map to
 * requestFinished, requestFailure and requestStart. Type 2 rows carry full prize details with a
 * highlighted serial number and tappable QR and prize images that open popups; type 1 rows show
 * only name, content, time and a colored status.
 */
package com.belvenix.fragment.hudong;

import android.app.Activity;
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
import com.belvenix.contract.WheelPrizePresenter;
import com.belvenix.contract.WheelPrizeView;
import com.belvenix.entity.MyWheelPrizeResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.WheelPrizePresenterImpl;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.popup.ImagePopup;
import com.belvenix.widget.popup.LargeQrPopup;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MyWheelPrizeFragment extends BaseRecyclerViewFragment<MyWheelPrizeResponse.MyPrizeData> implements WheelPrizeView {
    private WheelPrizePresenter presenter;
    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new WheelPrizeAdapter(getMyActivity());
        enableLoadMore();
        setAdapter();
    }

    @Override
    public void requestData() {
        presenter.requestWheelPrizes(page);
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    @Override
    public BasePresenter setPresenter() {
        return new WheelPrizePresenterImpl(this, getMyActivity());
    }

    @Override
    public void showWheelPrizes(MyWheelPrizeResponse response) {
        // A null response, an "ok" status with null data, or any status other than "ok" and "no"
        // passes nothing to the base fragment here; the list state then rests on the other
        // callbacks.
        if(response == null) {
            return;
        }
        if("ok".equals(response.status)) {
            if(response.data != null){
                requestSuccess(response.data);
            }
        } else if("no".equals(response.status)) {
            ToastUtils.showToast(getMyActivity(), response.message);
        }
    }

    @Override
    public void showWheelPrizeEmpty() {
        requestFinished();
    }

    @Override
    public void showWheelPrizeError() {
        requestFailure();
    }

    @Override
    public void showWheelPrizeProgress() {
        requestStart();
    }

    @Override
    public void attachPresenter(WheelPrizePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The data list starts as null, and rows map by item type: 2 to the detailed layout and 1 to
     * the short one, with the type read from each MyPrizeData as a multi-item entity. activity
     * supplies the colors for the status text and the highlight.
     */
    private class WheelPrizeAdapter extends BaseMultiItemQuickAdapter<MyWheelPrizeResponse.MyPrizeData, QuickAdapterHelper> {
        private Activity activity;

        @Override
        protected void convert(QuickAdapterHelper holder, MyWheelPrizeResponse.MyPrizeData item) {
            bindItem(holder, item);
        }

        WheelPrizeAdapter(Activity act) {
            super(null);
            activity = act;
            addItemType(2, R.layout.item_wheel_prize_obj_shantou);
            addItemType(1, R.layout.scratch_prize_list_item);
        }

        protected void bindItem(QuickAdapterHelper helper, final MyWheelPrizeResponse.MyPrizeData data) {
            if (data == null) return;
            // Any other view type falls to default and the row is left unbound.
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.tv_name, data.prizeName)
                            .setText(R.id.tv_content, data.prizeContent)
                            .setText(R.id.tv_time, data.winningTime)
                            .setText(R.id.tv_state, data.status);
                    TextView stateScratch = helper.getView(R.id.tv_state);
                    String state = "未使用";
                    // Only the exact status literal gets the orange color; every other status,
                    // null included, is shown in middle gray.
                    if(state.equals(data.status)) {
                        stateScratch.setTextColor(ContextCompat.getColor(activity, R.color.orange_color));
                    } else {
                        stateScratch.setTextColor(ContextCompat.getColor(activity, R.color.gray_middle));
                    }
                    break;
                case 2:
                    helper.setText(R.id.tv_name, data.prizeName)
                            .setText(R.id.tv_content, data.prizeContent)
                            .setText(R.id.tv_time, data.winningTime)
                            .setText(R.id.tv_activity_name, data.activityName)
                            .setText(R.id.tv_expiry, getString(R.string.wheel_prize_expiry, data.expiry))
                            .setText(R.id.tv_receive, getString(R.string.wheel_prize_receive, data.receiveTime))
                            .setText(R.id.tv_state, data.status)
                            .setText(R.id.prize_addr, getString(R.string.prize_addr, data.businessAddress))
                            .setText(R.id.prize_tel, getString(R.string.prize_tel, data.businessTelephone));
                    helper.loadImage(getMyActivity(), R.id.iv_prize_img, data.prizeImage);
                    // The serial is formatted into the sn resource text, and then the same serial
                    // is colored inside that text.
                    SpannableString spanSN = highlightText(getString(R.string.wheel_prize_sn, data.volumeNumber), data.volumeNumber);
                    TextView snView = helper.getView(R.id.tv_sn);
                    snView.setText(spanSN);
                    //设置未使用状态颜色为橙色
                    TextView stateObj = helper.getView(R.id.tv_state);
                    String un_used = "未使用";
                    if(un_used.equals(data.status)) {
                        stateObj.setTextColor(ContextCompat.getColor(activity, R.color.orange_color));
                    } else {
                        stateObj.setTextColor(ContextCompat.getColor(activity, R.color.gray_middle));
                    }

                    //二维码点击放大
                    helper.getView(R.id.iv_qr_code).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The enter and exit calls bracket the handler so that the tracing
                            // library records the click.
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            LargeQrPopup popup = new LargeQrPopup(getMyActivity(), data.qrCode);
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
         * Returns original with the first occurrence of matchContent colored in tab_color. For
         * example, original "SN ABC12" with match "ABC12" gives index 3 and end 8, so characters 3
         * to 7 are colored. A null match, or a match that is not found, returns the text with no
         * span.
         */
        private SpannableString highlightText(String original, String matchContent) {
            if (matchContent == null) return new SpannableString(original);
            int indexSN = original.indexOf(matchContent);
            int endSN = indexSN + matchContent.length();
            SpannableString spannableString = new SpannableString(original);
            if (indexSN < 0) return spannableString;
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the serial take the same
            // color, while text inserted before it does not.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tab_color)), indexSN, endSN, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }
    }

}
