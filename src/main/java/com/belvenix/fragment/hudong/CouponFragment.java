/*
 * Builds the coupon home screen: a grid of coupon categories shown as a list header above a paged
 * list of coupons. initData starts loadHeaders, and the header callback's onFinish calls
 * requestData, which runs loadCoupons, so the first list page is requested after the header
 * response rather than alongside it. The header grid is attached only when the server returns at
 * least one category. Tapping a category icon or grid cell opens the category list with the type
 * string "0". A RefreshListEvent delivered through EventBus on the main thread reloads the list at
 * the current page.
 */
package com.belvenix.fragment.hudong;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.CouponHeaderResponse;
import com.belvenix.entity.CouponListResponse;
import com.belvenix.entity.event.RefreshListEvent;
import com.belvenix.weinan.R;
import com.belvenix.widget.gridview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponFragment extends BaseRecyclerViewFragment<CouponListResponse.DataEntity> implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Holds the last non-empty category list; it is created on the first success and refilled in
     * place after that.
     */
    private List<CouponHeaderResponse.DataEntity> headers;
    private View headerView;

    private SimpleListAdapter<CouponHeaderResponse.DataEntity> headerAdapter;



    @Override
    protected void initViews() {
        super.initViews();
        // Registers this fragment for EventBus so that onMessageRefreshList can receive refresh
        // events.
        requestRegisterEvent();

        // Passing mRecyclerView with attachToRoot false gives the header layout params suited to
        // the list without adding it yet; setHeaderView attaches it later.
        headerView = LayoutInflater.from(getMyActivity()).inflate(R.layout.activity_coupon_gridview, mRecyclerView, false);

        NoScrollGridView gridView = (NoScrollGridView)headerView.findViewById(R.id.gridview);

        headerAdapter = new SimpleListAdapter<CouponHeaderResponse.DataEntity>(getMyActivity(), R.layout.item_coupon_header) {
            @Override
            protected void convert(ViewHolderHelper helper, final CouponHeaderResponse.DataEntity item) {
                helper.setText2(R.id.textTitle, item.category_name);
                helper.loadImage(getFragment(), R.id.imageViewIcon, item.category_logo);

                // Tapping the icon opens the category list directly, with the same cid, "0" and
                // category name that a grid cell tap uses.
                helper.setOnClickListener2(R.id.imageViewIcon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ActivityLauncher.openCouponTypeList(getMyActivity(), item.cid, "0",item.category_name);
                    }
                });
            }
        };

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
                // Only "0" shows the end marker; any other isok value, including null, hides it on
                // a recycled row.
                if("0".equals(item.isok)) {
                    helper.setVisible(R.id.imageViewEnd, true);
                }else{
                    helper.setVisible(R.id.imageViewEnd, false);
                }

            }
        };


        gridView.setAdapter(headerAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The entry is read from headerAdapter by position and cast to the header entity
                // type before its cid and category name are used.
                ActivityLauncher.openCouponTypeList(getMyActivity(), ((CouponHeaderResponse.DataEntity) headerAdapter.getItem(position)).cid, "0",((CouponHeaderResponse.DataEntity) headerAdapter.getItem(position)).category_name);

            }
        });

        // setAdapter runs after mAdapter is assigned above, so the base class receives the
        // finished adapter.
        setAdapter();

        mAdapter.setOnItemClickListener(this);
        enableLoadMore();
    }


    @Override
    public void initData() {
        super.initData();
        loadHeaders();
    }

    @Override
    public void requestData() {
        loadCoupons();
    }

    public void loadCoupons() {

        // Requests the page held by the base class; this method does not change page itself.
        ApiRequests.loadCouponsByType(getMyActivity(), page, new JsonResponseHandler<CouponListResponse>(CouponListResponse.class) {
            @Override
            public void onParsed(CouponListResponse resultObj) {

                // A missing response or a missing status is shown as an empty page rather than as
                // a failure.
                if (resultObj == null || resultObj.status == null) {

                    requestSuccess(new ArrayList<CouponListResponse.DataEntity>());
                } else if ("ok".equals(resultObj.status)) {
                    if (resultObj.data != null) {

                        requestSuccess(resultObj.data);
                    } else {
                        requestSuccess(new ArrayList<CouponListResponse.DataEntity>());
                    }

                } else if ("no".equals(resultObj.status)) {
                    ToastUtils.showToast(getMyActivity(), resultObj.message);
                    requestSuccess(new ArrayList<CouponListResponse.DataEntity>());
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

    public void loadHeaders(){


        ApiRequests.loadCouponHeader(getMyActivity(),new JsonResponseHandler<CouponHeaderResponse>(CouponHeaderResponse.class) {

            @Override
            public void onParsed(CouponHeaderResponse resultObj) {

                // A failed header response only shows the "no" message as a toast; the grid stays
                // unattached, and onFinish still loads the coupon list.
                if (resultObj == null || !"ok".equals(resultObj.status)) {

                    if (resultObj != null && "no".equals(resultObj.status)) {
                        ToastUtils.showToast(getMyActivity(), resultObj.message);
                    }

                } else {

                    // The header is attached only when at least one category came back; clearing
                    // both lists before adding keeps repeated loads from piling up old entries.
                    if (resultObj.data != null && resultObj.data.size() > 0) {
                        mAdapter.setHeaderView(headerView);
                        if (headers == null) {
                            headers = new ArrayList<>();
                        }
                        headers.clear();
                        headers.addAll(resultObj.data);
                        headerAdapter.clear();
                        headerAdapter.addAll(headers);
                        headerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish() {
                // The first coupon request is made here, after the header response is handled
                // whatever its status, rather than from initData.
                super.onFinish();
                requestData();
            }

        });

    }

    /**
     * Reloads at the current page value and does not reset page to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefreshList(RefreshListEvent e) {
        loadCoupons();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        CouponListResponse.DataEntity dataEntity = mAdapter.getItem(i);

        // A null item, such as one at a position with no data, is ignored.
        if(dataEntity == null)
            return;

        ActivityLauncher.openCouponDetail(getMyActivity(), dataEntity.id);

    }
}
