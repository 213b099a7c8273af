/*
 * Lists the user's coupons under a header of four tabs that filter them by status. initViews
 * inflates the header, wires each tab to onClick and builds an adapter that renders a row with the
 * expiry date, a status colour and a QR button. loadCoupons adds each fetched page to the base
 * class's data list, then filterCoupons rebuilds the adapter from data for the selected tab. Tab
 * clicks re-run the filter without a new request, so data stays the unfiltered source and the
 * adapter holds only the visible subset.
 */
package com.belvenix.fragment.me;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseListFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.MyCouponListResponse;
import com.belvenix.util.DateUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.popup.LargeQrPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponFragment extends BaseListFragment<MyCouponListResponse.MyCouponData> implements View.OnClickListener {

    private View headerView;
    /**
     * The order matters: an index into this array is the selectedTab value that filterCoupons
     * switches on (0 all, 1 used, 2 unused, 3 expired).
     */
    private int[] tabIds = {R.id.tv_all, R.id.tv_exchanged, R.id.tv_un_exchange, R.id.tv_expired};
    /**
     * Starts at 0, so the "all" tab is active before any click.
     */
    private int selectedTab = 0; // 默认选择全部


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested here once the activity exists. No request is made from
        // initData.
        requestData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Inflated against the list without attaching (false), so it gets list layout params. It
        // is added as a header further down.
        headerView = LayoutInflater.from(getMyActivity()).inflate(R.layout.layout_mycoupon_header, mListView, false);
        for (int id : tabIds)
            headerView.findViewById(id).setOnClickListener(this);
        adapter = new SimpleListAdapter<MyCouponListResponse.MyCouponData>(getMyActivity(), R.layout.item_my_coupon) {
            @Override
            protected void convert(ViewHolderHelper holder, final MyCouponListResponse.MyCouponData coupon) {
                String d = coupon.end_time;
                try {
                    // end_time is in seconds, and appending "000" turns it into milliseconds:
                    // "1500000000" becomes "1500000000000". A non-numeric value throws
                    // NumberFormatException, which is ignored, so the raw end_time text is shown
                    // instead.
                    d = DateUtils.formatTimestamp(coupon.end_time + "000", "yyyy年MM月dd日");
                } catch (NumberFormatException e) {
                }
                holder.setText2(R.id.tv_coupon_title, coupon.name)
                        .setText2(R.id.tv_coupon_valid_date, "有效期至：" + d)
                        .setText2(R.id.tv_coupon_code, coupon.code)
                        .setText2(R.id.tv_coupon_status, coupon.status)
                        .loadImage(getFragment(), R.id.iv_cover, coupon.imgurl);
                TextView tvStatus = (TextView) holder.getView(R.id.tv_coupon_status);
                // Only unused coupons get the orange highlight. Every other status, including
                // null, is shown grey.
                if ("未使用".equals(coupon.status))
                    tvStatus.setTextColor(getResources().getColor(R.color.orange_color));
                else
                    tvStatus.setTextColor(getResources().getColor(R.color.gray_middle));
                // The listener is replaced on every bind, so a recycled row always opens the QR
                // code of the coupon it currently shows.
                holder.getView(R.id.iv_qr_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LargeQrPopup popup = new LargeQrPopup(getMyActivity(), coupon.code);
                        popup.showAtLocation(mListView, Gravity.CENTER, 0, 0);
                    }
                });
            }
        };
        mListView.setDivider(getResources().getDrawable(R.color.main_second_bg_color));
        // The divider height is in raw pixels, not dp.
        mListView.setDividerHeight(20);
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        setAdapter();
        mListView.addHeaderView(headerView);

    }

    @Override
    public void requestData() {
        super.requestData();
        loadCoupons();
    }

    private void loadCoupons() {
        ApiRequests.loadMyCoupons(getActivity(), pageindex, new JsonResponseHandler<MyCouponListResponse>(MyCouponListResponse.class) {
            @Override
            public void onParsed(MyCouponListResponse jsonResp) {
                super.onParsed(jsonResp);
                // A null response or status returns without changing the list or the empty
                // message.
                if (jsonResp == null || jsonResp.status == null)
                    return;
                // Only a non-empty "ok" result (status compared case-insensitively) is appended.
                // filterCoupons then runs again, so a newly loaded page also respects the active
                // tab.
                if ("ok".equalsIgnoreCase(jsonResp.status) && jsonResp.data != null && jsonResp.data.size() > 0) {
                    requestSuccess(jsonResp.data);
                    filterCoupons();
                } else {
                    // The server's message is preferred. A generic failure text is used when the
                    // server sent none.
                    setEmptyMessage(jsonResp.message != null ? jsonResp.message : "数据请求失败~");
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
                requestFailure();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected does nothing, which avoids a redundant
        // refilter.
        if (tabIds[selectedTab] == v.getId())
            return;
        // In one pass this records the clicked index in selectedTab, colours that tab with
        // tab_color and greys every other tab.
        for (int i = 0; i < tabIds.length; i++) {
            TextView tab = (TextView) headerView.findViewById(tabIds[i]);
            if (v.getId() == tabIds[i]) {
                selectedTab = i;
                tab.setTextColor(getResources().getColor(R.color.tab_color));
            } else {
                tab.setTextColor(getResources().getColor(R.color.gray_middle));
            }
        }
        filterCoupons();
    }

    private void filterCoupons() {
        // The adapter is emptied and then refilled. Tab 0 copies data wholesale, while tabs 1 to 3
        // collect exact status matches in tmp. For example, statuses [已使用, 未使用, 未使用] with
        // selectedTab 2 leave two rows.
        adapter.clear();
        List<MyCouponListResponse.MyCouponData> tmp = new ArrayList<MyCouponListResponse.MyCouponData>();
        switch (selectedTab) {
            case 0: // 全部
                adapter.addAll(data);
                break;
            case 1: // 已兑换
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).status.equals("已使用"))
                        tmp.add(data.get(i));
                }
                adapter.addAll(tmp);
                break;
            case 2: // 未兑换
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).status.equals("未使用"))
                        tmp.add(data.get(i));
                }
                adapter.addAll(tmp);
                break;
            case 3: // 已过期
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).status.equals("已过期"))
                        tmp.add(data.get(i));
                }
                adapter.addAll(tmp);
                break;
        }
    }

}
