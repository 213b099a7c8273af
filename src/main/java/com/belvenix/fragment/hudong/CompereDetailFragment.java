/*
 * Shows a paged list of detail entries for one fid, with an image carousel as the list header.
 * initViews reads fid from the arguments, builds the row adapter with the banner header, turns
 * pull-to-refresh off and turns load-more on. initData then fetches the first page and the
 * carousel once. Each page request reports start, success, failure and finish to the base class.
 * The carousel header is dropped when its reply gives nothing to show, and auto-scroll is paused
 * and resumed with the fragment only when there is more than one slide.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.CompereDetailResponse;
import com.belvenix.entity.CompereViewpageResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.belvenix.widget.banner.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;

public class CompereDetailFragment extends BaseRecyclerViewFragment<CompereDetailResponse.CompereDetailData> implements BaseQuickAdapter.OnItemClickListener {


    private String fid;
    private View bannerView;
    private SimpleImageBanner banner;
    private List<BannerItem> bannerItems;

    /**
     * The fid goes into the arguments bundle under the key "fid". initViews reads it back with the
     * same key, so the two strings must match.
     */
    public static CompereDetailFragment newInstance(String fid) {
        CompereDetailFragment fragment = new CompereDetailFragment();
        Bundle arg = new Bundle();
        arg.putString("fid", fid);
        fragment.setArguments(arg);

        return fragment;
    }


    @Override
    protected void initViews() {
        super.initViews();
        setRefreshable(false);
        fid = getArguments().getString("fid");
        // Passing the RecyclerView as parent with attachToRoot false gives the banner its layout
        // params. The adapter, not the view tree, then owns it as a header.
        bannerView = LayoutInflater.from(getMyActivity()).inflate(R.layout.include_banner, mRecyclerView, false);
        banner = (SimpleImageBanner) bannerView.findViewById(R.id.banner);

        mAdapter = new BaseQuickAdapter<CompereDetailResponse.CompereDetailData,QuickAdapterHelper>(R.layout.item_compere_detail) {

            @Override
            protected void convert(QuickAdapterHelper holder, CompereDetailResponse.CompereDetailData item) {
                bindItem((QuickAdapterHelper)holder,item);
            }
            protected void bindItem(QuickAdapterHelper helper, CompereDetailResponse.CompereDetailData compereDetailData) {
                // Each row takes its image, title and message from one data entry.
                helper.loadImage(getMyActivity(),R.id.imageViewPic,compereDetailData.image_url)
                        .setText(R.id.textViewTitle,compereDetailData.title)
                        .setText(R.id.textViewInfo,compereDetailData.message);
            }
        };
        // The banner is added as a header before setAdapter, so it scrolls with the list instead
        // of staying fixed above it.
        mAdapter.addHeaderView(bannerView);

        setAdapter();
        banner.setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class);
        mAdapter.setOnItemClickListener(this);

        enableLoadMore();
    }

    @Override
    public void requestData() {
        // This reloads only the list, never the carousel, so the banner is fetched once per
        // initData.
        loadCompereDetails();
    }

    @Override
    public void initData() {
        super.initData();
        loadCompereDetails();
        loadBanners();
    }


    private void loadCompereDetails() {
        // page belongs to the base class, which sets its value. This request just sends whatever
        // it holds at call time.
        ApiRequests.loadHostListPage(getMyActivity(),page, fid, new JsonResponseHandler<CompereDetailResponse>(CompereDetailResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                requestStart();
            }

            @Override
            public void onParsed(CompereDetailResponse result) {
                super.onParsed(result);
                // A reply with null data counts as failure even when its status is "ok". A
                // non-"ok" status with data shows the server's message before failing.
                if (result != null && result.data != null) {
                    if ("ok".equals(result.status)) {
                        requestSuccess(result.data);
                    } else {
                        ToastUtils.showToast(getMyActivity(), result.message);
                        requestFailure();
                    }

                } else {
                    requestFailure();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // requestFinished hands control back to the base class after the request ends,
                // whatever the outcome.
                requestFinished();
            }

            @Override
            public void logError(String msg) {
                // Errors reported through logError are also treated as a failed page load.
                super.logError(msg);
                requestFailure();
            }
        });
    }

    private void loadBanners() {
        ApiRequests.loadHostCarousel(getMyActivity(),fid, new JsonResponseHandler<CompereViewpageResponse>(CompereViewpageResponse.class) {

            @Override
            public void onParsed(CompereViewpageResponse result) {
                super.onParsed(result);
                // With no parsed reply the header is removed, so an empty carousel never stays
                // above the list.
                if (result == null) {
                    mAdapter.removeHeaderView(bannerView);
                    return;
                }
                if ("ok".equals(result.status) && result.data != null && result.data.size()>0) {
                    // Kept in a field because onPause and onResume check its size to decide
                    // whether to pause or resume scrolling.
                    bannerItems = new ArrayList<BannerItem>();

                    for (int i = 0; i < result.data.size(); i++) {
                        CompereViewpageResponse.CompereViewpageData viewpageData = result.data.get(i);
                        BannerItem item = new BannerItem();
                        item.title = viewpageData.subject;
                        item.imgUrl = viewpageData.image_url;
                        bannerItems.add(item);

                    }
                    // A single slide gets no auto-scroll. Example: one carousel entry gives size
                    // 1, so scrolling is disabled here and the size>1 checks in onPause/onResume
                    // skip it too.
                    if(bannerItems.size()<2){
                        banner.setAutoScrollEnable(false);
                    }

                    banner.setSource(bannerItems).startScroll();

                } else {
                    // Any status other than "ok", or a null or empty list, also removes the banner
                    // header.
                    mAdapter.removeHeaderView(bannerView);
                }

            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        // banner is null before initViews, and bannerItems stays null until a carousel reply with
        // data arrives, so both are checked.
        if(banner!=null&&bannerItems!=null&&bannerItems.size()>1){
            banner.pauseScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(banner!=null&&bannerItems!=null&&bannerItems.size()>1){
            banner.goOnScroll();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // If no item exists at the tapped position, the tap does nothing.
        CompereDetailResponse.CompereDetailData item = mAdapter.getItem(position);
        if(item==null){
            return;
        }
        // isforum 0 opens a single post by tid and fid. Any other value opens a post list titled
        // with the item's title.
        if(item.isforum==0){
            ActivityLauncher.openCompereTieDetail(getMyActivity(),item.tid,item.fid);
        }
        else{
            ActivityLauncher.openCompereDetailTieList(getMyActivity(),item.title,item.fid);
        }
    }
}
