/*
 * Builds the Shantou citizen-interaction screen inside a pull-to-refresh layout: a carousel
 * banner, a horizontal list of hot recommendations and a four-column grid of module entries
 * grouped under type headers. initViews wires the adapters and listeners. initData first shows the
 * cached response and then, from that cache load's onFinish, requests fresh data from the network.
 * A network response with ok status and data is saved back under the same key string and passed to
 * showData, which fills only the sections whose lists are non-empty. Taps in all three sections
 * open their target through ActivityLauncher.routeByCode with the item's title, picture, url and
 * event.
 */
package com.belvenix.fragment.hudong;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.HotHudongAdapter;
import com.belvenix.adapter.ShantouHudongAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.api.CacheLoader;
import com.belvenix.api.ResponseCallback;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.HudongResponse;
import com.belvenix.entity.HudongResponseShantou;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.SwipeRefreshHelper;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.belvenix.widget.decoration.SpacingItemDecoration;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 汕头的市民互动界面
 */
@NBSInstrumented
public class HudongFragmentShantou extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * These fields are filled by the view binder's bind and cleared by its unbind, so they are
     * null outside that window.
     */
    @Bind(R.id.rv_module)
    RecyclerView rvModule;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.banner)
    SimpleImageBanner banner;
    @Bind(R.id.hudong_ll)
    LinearLayout hudongLl;
    @Bind(R.id.hudong_rv)
    RecyclerView hudongRv;
    @Bind(R.id.ll_banner)
    LinearLayout llBanner;
    @Bind(R.id.ll_hot)
    LinearLayout llHot;
    @Bind(R.id.layout_module)
    LinearLayout mLayoutModule;

    private ShantouHudongAdapter moduleAdapter;//功能模块的adapter
    private HotHudongAdapter hudongAdapter;//热门互动模块
    private ArrayList<BannerItem> bannerItems;//轮播图

    /**
     * The hot adapter is built on this list object, so showRecommends refills it in place and then
     * notifies the adapter instead of assigning a new list.
     */
    private List<HudongResponse.DataBean.RecommendsBean> recommends = new ArrayList<>();

    @Override
    public void initViews() {
        // The module adapter gets two layouts, one for item rows and one for the header rows that
        // showModules inserts.
        moduleAdapter = new ShantouHudongAdapter(R.layout.item_hudong_module, R.layout.item_hudong_module_header, getActivity());
        moduleAdapter.setOnItemClickListener(this);
        rvModule.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvModule.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With nested scrolling off, drags on the grid are not dispatched as nested scrolls to an
        // enclosing scrolling parent.
        rvModule.setNestedScrollingEnabled(false);
        rvModule.setAdapter(moduleAdapter);

        hudongAdapter = new HotHudongAdapter(recommends, getMyActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMyActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hudongRv.setLayoutManager(linearLayoutManager);
        hudongRv.addItemDecoration(new SpacingItemDecoration(DensityUtils.dip2px(MyApplication.getInstance(), 10.0F)));
        hudongRv.setAdapter(hudongAdapter);
        hudongAdapter.setOnRecommendClickListener((view, recommendsBean) -> openRecommend(view, recommendsBean));

        SwipeRefreshHelper.setColorScheme(mSwipeRefreshLayout);
        // A pull refreshes from the network only; the spinner is stopped by stopRefreshing in the
        // network request's onFinish.
        mSwipeRefreshLayout.setOnRefreshListener(() -> loadNetwork());

        banner.setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class);
        // The banner's pager gets the same refresh-disabling touch handling as the hot list.
        banner.getViewPager().setOnTouchListener((v, event) -> handleBannerTouch(v, event));

        //RecyclerView和swipeRefreshLayout事件冲突
        hudongRv.setOnTouchListener((v, event) -> handleRecyclerTouch(v, event));
    }

    private void openRecommend(View view, HudongResponse.DataBean.RecommendsBean recommendsBean) {
        ActivityLauncher.routeByCode(getMyActivity(), recommendsBean.title, recommendsBean.picture,
                recommendsBean.url, recommendsBean.event);
    }

    /**
     * While a finger moves on the banner, pull-to-refresh is disabled so a sideways swipe is not
     * taken as a refresh pull. UP and CANCEL both turn it back on, because a cancelled gesture
     * never sends UP and would otherwise leave refresh off. Returning false leaves the event to
     * the pager so swiping still works.
     */
    private boolean handleBannerTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                mSwipeRefreshLayout.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
        return false;
    }

    /**
     * Same rule as handleBannerTouch, applied to the horizontal hot list.
     */
    private boolean handleRecyclerTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                mSwipeRefreshLayout.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        loadCache();
    }

    private void loadCache() {
        // The network request is chained in onFinish, so cached data is always shown before the
        // fresh response and cannot overwrite it afterwards.
        CacheLoader.load(getActivity(), "SHANTOU_HUDONG_CACHE", new ResponseCallback<HudongResponseShantou>(HudongResponseShantou.class) {
            @Override
            public void onSuccess(HudongResponseShantou response) {
                super.onSuccess(response);
                showData(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadNetwork();
            }
        });
    }

    private void loadNetwork() {
        ApiRequests.loadInteractHomeV3(getActivity(), new JsonResponseHandler<HudongResponseShantou>(HudongResponseShantou.class) {
            @Override
            public void onParsed(HudongResponseShantou response) {
                super.onParsed(response);

                // A parsed response with ok status and data is written to the cache. showData still decides later
                // whether it is displayed.
                if (response != null && "ok".equals(response.status) && response.data != null) {
                    saveCache(response);
                }
                showData(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the refresh spinner after the request ends.
                stopRefreshing();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hudong_shantou;
    }

    private void saveCache(HudongResponseShantou response) {
        // The response is serialized to JSON with Gson and stored as a string in the named
        // preferences file.
        PrefsHelper.putString(getActivity(), "com.belvenix.weinan.PRE", "SHANTOU_HUDONG_CACHE",
                NBSGsonInstrumentation.toJson(new Gson(), response));
    }

    private void showData(HudongResponseShantou response) {
        // A missing response, a status other than "ok" or missing data changes nothing, so
        // whatever was shown before stays on screen.
        if (response == null || !"ok".equals(response.status) || response.data == null) {
            return;
        }

        // Each section is checked on its own; an empty or missing list leaves that section as it
        // was.
        if (response.data.carousels != null && response.data.carousels.size() > 0) {
            showCarousels(response.data.carousels);
        }

        if (response.data.recommends != null && response.data.recommends.size() > 0) {
            showRecommends(response.data.recommends);
        }

        if (response.data.modulars != null && response.data.modulars.size() > 0) {
            showModules(response.data.modulars);
        }
    }

    public void showCarousels(final List<HudongResponse.DataBean.CarouselsBean> carousels) {
        // Responses can arrive after the fragment is detached, when its views are no longer
        // usable, so such calls are dropped.
        if (!isAdded()) {
            return;
        }
        llBanner.setVisibility(View.VISIBLE);
        // The list is created once and then cleared and refilled, so onPause and onResume always
        // see the size of the latest carousel.
        if (bannerItems == null) {
            bannerItems = new ArrayList<>();
        }
        bannerItems.clear();
        BannerItem bannerItem;
        for (HudongResponse.DataBean.CarouselsBean carousel : carousels) {
            bannerItem = new BannerItem();
            bannerItem.imgUrl = carousel.picture;
            bannerItem.title = carousel.title;
            bannerItem.url = carousel.url;
            bannerItems.add(bannerItem);
        }

        // Fewer than two items is the same limit that onPause and onResume use for banner.pauseScroll() and
        // banner.goOnScroll().
        if (bannerItems.size() < 2) {
            banner.setAutoScrollEnable(false);
        } else {
            banner.setAutoScrollEnable(true);
        }
        // The source is set before scrolling starts so the banner has its pages when it begins.
        banner.setSource(bannerItems).startScroll();
        // Banner positions line up with carousels because bannerItems is built from it in the same
        // order; the listener keeps this call's list.
        banner.setOnItemClickL(position -> openCarousel(carousels, position));
    }

    private void openCarousel(List carousels, int position) {
        // The raw List is cast per element; a null entry opens nothing.
        HudongResponse.DataBean.CarouselsBean carousel = (HudongResponse.DataBean.CarouselsBean) carousels.get(position);
        if (carousel != null) {
            ActivityLauncher.routeByCode(getMyActivity(), carousel.title, carousel.picture,
                    carousel.url, carousel.event);
        }
    }

    /**
     * Flattens modules into one list: a header entry for each module whose type is non-empty,
     * followed by one entry per DataBean. For example, modules {type "A", data [x, y]} and {type
     * "", data [z]} give [header A, x, y, z].
     */
    public void showModules(List<HudongResponseShantou.DataBeanX.ModularsBean> modulars) {
        if (!isAdded()) {
            return;
        }
        mLayoutModule.setVisibility(View.VISIBLE);

        List<HudongResponseShantou.DataBeanX.ModularsBean> moduleList = new ArrayList<>();
        for (HudongResponseShantou.DataBeanX.ModularsBean modular : modulars) {
            if (!Validator.isEmpty(modular.type)) {
                moduleList.add(new HudongResponseShantou.DataBeanX.ModularsBean(true, modular.type));
            }

            // A header is added before this check, so a module with a type but null data still
            // appears as a header with no items.
            if (modular.data == null) {
                continue;
            }
            for (HudongResponseShantou.DataBeanX.ModularsBean.DataBean dataBean : modular.data) {
                moduleList.add(new HudongResponseShantou.DataBeanX.ModularsBean(dataBean));
            }
        }
        // setNewData replaces the adapter's whole list, so modules from an earlier response do not
        // remain.
        moduleAdapter.setNewData(moduleList);
    }

    public void showRecommends(List<HudongResponse.DataBean.RecommendsBean> recommendsBeans) {
        if (!isAdded()) {
            return;
        }
        // The section is only ever made visible here; showData never hides it again.
        llHot.setVisibility(View.VISIBLE);
        recommends.clear();
        recommends.addAll(recommendsBeans);
        hudongAdapter.notifyDataSetChanged();
    }

    public void stopRefreshing() {
        if (!isAdded()) {
            return;
        }

        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is looked up in moduleAdapter, the only adapter this listener is registered
        // on.
        HudongResponseShantou.DataBeanX.ModularsBean item = (HudongResponseShantou.DataBeanX.ModularsBean) moduleAdapter.getItem(position);
        if (item == null) {
            return;
        }

        // Only entries that hold a DataBean in t open anything; any entry whose t is null is
        // ignored.
        HudongResponseShantou.DataBeanX.ModularsBean.DataBean dataBean = item.t;
        if (dataBean == null) {
            return;
        }

        ActivityLauncher.routeByCode(getMyActivity(), dataBean.title, dataBean.picture, dataBean.url, dataBean.event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only with more than one item matches showCarousels, which enables auto-scroll
        // only from two items up. With one carousel, auto-scroll is off and neither pauseScroll
        // nor goOnScroll is called.
        if (bannerItems != null && bannerItems.size() > 1) {
            banner.pauseScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the auto-scroll that onPause stopped, under the same more-than-one-item
        // condition.
        if (bannerItems != null && bannerItems.size() > 1) {
            banner.goOnScroll();
        }
    }
}
