/*
 * Shows one paged coupon list in one of two modes, chosen by the integer in the "type" argument:
 * mode 1 runs a keyword search, and any other number loads a category given by cid and title.
 * newInstance packs the three arguments, and initViews reads them back and builds the adapter.
 * initData calls requestData, which sends the base class's current page to searchCoupons or
 * loadCategoryCoupons. Both loaders pass results to requestSuccess or requestFailure and call
 * requestFinished from onFinish. search stores the keyword that searchCoupons later needs.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.CouponListResponse;
import com.belvenix.weinan.R;

import java.util.ArrayList;

public class CouponCategoryFragment extends BaseRecyclerViewFragment<CouponListResponse.DataEntity> implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Copied from the arguments in initViews; type must parse as an integer, because initViews and
     * requestData call Integer.parseInt on it.
     */
    public String cid;
    public String type;
    public String title;

    /**
     * Set only through search; while it is null or empty, searchCoupons returns without sending a
     * request.
     */
    public String searchKeyword;

    public static CouponCategoryFragment newInstance( String cid, String type, String title) {

        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putString("type", type);
        args.putString("title", title);
        CouponCategoryFragment fragment = new CouponCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected void initViews() {
        super.initViews();
        // getArguments is non-null when the fragment was built by newInstance, which always sets a
        // Bundle.
        cid = getArguments().getString("cid");
        type = getArguments().getString("type");
        title = getArguments().getString("title");

        mAdapter = new BaseQuickAdapter<CouponListResponse.DataEntity, QuickAdapterHelper>(R.layout.item_coupon) {
            @Override
            protected void convert(QuickAdapterHelper helper, CouponListResponse.DataEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(QuickAdapterHelper helper, CouponListResponse.DataEntity item) {
                helper.loadImage(getFragment(), R.id.imageViewpic, item.imgurl)
                        .setText(R.id.textViewName, item.name)
                        .setText(R.id.textViewStock, item.stock)
                        .setText(R.id.textViewScore, item.credit)
                ;
                // Only the exact string "0" shows the end marker; null or any other value hides
                // it, so a recycled row never keeps a stale marker.
                if("0".equals(item.isok)) {
                    helper.setVisible(R.id.imageViewEnd, true);
                }else{
                    helper.setVisible(R.id.imageViewEnd, false);
                }

            }
        };

        setAdapter();
        enableLoadMore();
        mAdapter.setOnItemClickListener(this);
        // Type 1 gets the search empty text and any other number gets the default list text; a
        // null or non-numeric type throws NumberFormatException here.
        if(Integer.parseInt(type) == 1) {
            setEmptyMessage(getString(R.string.empty_search));
        }else{
            setEmptyMessage(getString(R.string.empty_default_list));
        }
    }


    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    public void search(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        // A null keyword throws here. An empty keyword wipes the list at once; a non-empty one
        // only rewinds page to 1 and starts no request itself.
        if(searchKeyword.equals("")){
            getData().clear();
            mAdapter.notifyDataSetChanged();
        }else {
            page = 1;
        }
    }



    @Override
    public void requestData() {

        // Returning early keeps Integer.parseInt below from throwing on a null or empty type.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        if (Integer.parseInt(type) == 1) {  //搜索

            // Search mode hides the loading view and turns off pull-to-refresh before querying.
            showLoadingView(false);
            setRefreshable(false);
            searchCoupons();
        } else{
            loadCategoryCoupons();
        }
    }


    public void loadCategoryCoupons() {

        // Both cid and title are sent to the server, so if either is missing the request is
        // skipped.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(title)) {
            return;
        }
        ApiRequests.loadCouponsFiltered(getMyActivity(), cid, Integer.parseInt(type), page,title,
                new JsonResponseHandler<CouponListResponse>(CouponListResponse.class)  {

                    @Override
                    public void onParsed(CouponListResponse resultObj) {

                        // The response may arrive after the fragment was detached, so the
                        // fragment's views and activity are not touched then.
                        if(!isAdded()) {
                            return;
                        }

                        // A "no" status shows the server message as a toast; other non-ok results
                        // and a null response show nothing, and only onFinish's requestFinished
                        // runs.
                        if (resultObj == null || !"ok".equals(resultObj.status)) {

                            if (resultObj != null && "no".equals(resultObj.status)) {
                                ToastUtils.showToast(getMyActivity(), resultObj.message);
                            }

                        } else {

                            if (resultObj.data != null) {
                                requestSuccess(resultObj.data);
                            } else {
                                // A null data list with status "ok" is passed on as an empty page,
                                // so the base class still records a finished load.
                                requestSuccess(new ArrayList<CouponListResponse.DataEntity>());
                            }
                        }
                    }

                    @Override
                    public void logError(String msg) {
                        requestFailure();
                    }

                    @Override
                    public void onFinish() {
                        requestFinished();
                    }
                });
    }

    public void searchCoupons() {

        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }

        ApiRequests.loadCouponPage(getMyActivity(), searchKeyword, page,
                new JsonResponseHandler<CouponListResponse>(CouponListResponse.class)  {
                    @Override
                    public void onParsed(CouponListResponse resultObj) {

                        if(!isAdded()) {
                            return;
                        }
                        // Unlike the category loader, this loader reports any null or non-ok
                        // search response as a failure.
                        if (resultObj == null || !"ok".equals(resultObj.status)) {
                            requestFailure();
                        } else {
                            if (resultObj.data != null) {

                                requestSuccess(resultObj.data);
                            } else {
                                requestSuccess(new ArrayList<CouponListResponse.DataEntity>());
                            }
                        }
                    }

                    @Override
                    public void logError(String msg) {
                        requestFailure();
                    }

                    @Override
                    public void onFinish() {
                        requestFinished();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // The position is checked against the data size, and a null item is ignored, before the
        // detail screen opens with the item's id.
        if(i < getData().size()) {
            CouponListResponse.DataEntity dataEntity = mAdapter.getItem(i);

            if (dataEntity == null)
                return;
            ActivityLauncher.openCouponDetail(getMyActivity(), dataEntity.id);
        }

    }
}
