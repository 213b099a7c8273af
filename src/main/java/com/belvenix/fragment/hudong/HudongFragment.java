/*
 * Shows the interaction page: a banner carousel, a four-column grid of function modules and a
 * horizontal list of hot items, each filled by the presenter through the HudongView callbacks.
 * initViews builds the adapters and listeners, initData asks the presenter for data, and
 * pull-to-refresh calls requestHudongRefresh; showHudongEmpty only stops the spinner. The carousel
 * and recommendation lists are kept in fields, so click positions and the hot adapter read the
 * same data the views show. Banner auto-scroll runs only with two or more images, and the same
 * check gates pausing and resuming it in onPause and onResume.
 */
package com.belvenix.fragment.hudong;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.HotHudongAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseFragment;
import com.belvenix.config.AppConfig;
import com.belvenix.contract.HudongPresenter;
import com.belvenix.contract.HudongView;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.HudongResponse;
import com.belvenix.mvp.presenter.HudongPresenterImpl;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.SwipeRefreshHelper;
import com.belvenix.weinan.R;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.belvenix.widget.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动Fragment：轮播图、功能模块、热门互动，点击都交给 ActivityLauncher.routeByCode
 */
public class HudongFragment extends BaseFragment implements HudongView {

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;//刷新控件
    @Bind(R.id.ll_banner)
    LinearLayout llBanner;//轮播图容器
    @Bind(R.id.banner)
    SimpleImageBanner banner;//轮播图
    @Bind(R.id.layout_module)
    LinearLayout mLayoutModule;//功能模块容器
    @Bind(R.id.rv_module)
    RecyclerView rvModule;//功能模块
    @Bind(R.id.ll_hot)
    LinearLayout llHot;//热门互动容器
    @Bind(R.id.hudong_rv)
    RecyclerView hudongRv;//热门互动

    /**
     * Set through attachPresenter rather than setPresenter; initData and the refresh listener both
     * dereference it, so it must be attached by then.
     */
    private HudongPresenter presenter;
    /**
     * Anonymous adapter built in initViews; showModulars replaces its data wholesale.
     */
    private BaseQuickAdapter<HudongResponse.DataBean.ModularsBean, QuickAdapterHelper> moduleAdapter;
    private HotHudongAdapter hotAdapter;
    /**
     * hotAdapter is built on this list, so showRecommends refills it in place.
     */
    private List<HudongResponse.DataBean.RecommendsBean> recommends = new ArrayList<>();
    /**
     * Banner click positions index into carousels; bannerItems has the same order.
     */
    private List<HudongResponse.DataBean.CarouselsBean> carousels = new ArrayList<>();
    /**
     * Rebuilt from carousels in showCarousels; its size also decides auto-scroll and the pause and
     * resume checks.
     */
    private List<BannerItem> bannerItems = new ArrayList<>();

    public static HudongFragment newInstance() {
        HudongFragment fragment = new HudongFragment();
        return fragment;
    }

    @Override
    public BasePresenter setPresenter() {
        // Passes this fragment as the HudongView that the presenter reports to.
        return new HudongPresenterImpl(getMyActivity(), this);
    }

    @Override
    public void attachPresenter(HudongPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 屏幕宽度未取到时从显示参数读取
        if (AppConfig.screenWidth <= 0) {
            // AppConfig's screen size is shared static state and is filled here only if nothing
            // has set it yet, because moduleSize below divides the width.
            AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
            AppConfig.screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
        // 四列方形图标，边长为屏幕宽度的四分之一
        final int moduleSize = AppConfig.screenWidth / 4;
        // Each icon gets an explicit square size, e.g. a 1080px-wide screen gives 270x270, so four
        // icons fill one row of the grid.
        moduleAdapter = new BaseQuickAdapter<HudongResponse.DataBean.ModularsBean, QuickAdapterHelper>(R.layout.item_hudong_module) {
            @Override
            protected void convert(QuickAdapterHelper helper, HudongResponse.DataBean.ModularsBean item) {
                ((ImageView) helper.getView(R.id.iv_hudong_module)).setLayoutParams(new FrameLayout.LayoutParams(moduleSize, moduleSize));
                helper.loadImage(getMyActivity(), R.id.iv_hudong_module, item.picture);
            }
        };
        // Clicks go through onModuleClick, which looks the item up by its position.
        moduleAdapter.setOnItemClickListener((adapter, view, position) -> onModuleClick(position));
        rvModule.setLayoutManager(new GridLayoutManager(getMyActivity(), 4));
        rvModule.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The grid does not take part in nested scrolling, which leaves scrolling to the page
        // around it.
        rvModule.setNestedScrollingEnabled(false);
        rvModule.setAdapter(moduleAdapter);

        hotAdapter = new HotHudongAdapter(recommends, getMyActivity());
        hotAdapter.setOnRecommendClickListener((view, item) ->
                ActivityLauncher.routeByCode(getMyActivity(), item.title, item.picture, item.url, item.event));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMyActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hudongRv.setLayoutManager(layoutManager);
        // 10dp spacing is converted to pixels, with the application instance as the context.
        hudongRv.addItemDecoration(new SpacingItemDecoration(DensityUtils.dip2px(MyApplication.getInstance(), 10.0F)));
        hudongRv.setAdapter(hotAdapter);

        SwipeRefreshHelper.setColorScheme(mSwipeRefreshLayout);
        // Pull-down asks the presenter again; only showHudongEmpty stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(() -> presenter.requestHudongRefresh());

        banner.setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class);
        // 横向拖动轮播图和热门列表时暂停下拉刷新
        banner.getViewPager().setOnTouchListener((v, event) -> pauseRefreshWhileDragging(event));
        hudongRv.setOnTouchListener((v, event) -> pauseRefreshWhileDragging(event));
    }

    /**
     * Disables pull-to-refresh while a horizontal drag moves and enables it again on release or
     * cancel; ACTION_DOWN leaves it unchanged. Returning false lets the view still handle the
     * touch itself.
     */
    private boolean pauseRefreshWhileDragging(MotionEvent event) {
        switch (event.getAction()) {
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
     * 先显示缓存，再请求网络（HudongRequest.loadHudong）
     */
    @Override
    protected void initData() {
        super.initData();
        presenter.requestHudong();
    }

    @Override
    public void showCarousels(List<HudongResponse.DataBean.CarouselsBean> datas) {
        // Callbacks can arrive after the fragment is detached, and then the views are left alone.
        if (!isAdded()) {
            return;
        }
        llBanner.setVisibility(View.VISIBLE);
        // carousels is refilled in step with bannerItems, so a single banner position indexes both
        // lists.
        carousels.clear();
        carousels.addAll(datas);
        bannerItems.clear();
        for (HudongResponse.DataBean.CarouselsBean carousel : datas) {
            BannerItem item = new BannerItem();
            // Only picture, title and url are copied; the event stays in carousels for click
            // routing.
            item.imgUrl = carousel.picture;
            item.title = carousel.title;
            item.url = carousel.url;
            bannerItems.add(item);
        }
        // 只有一张时不自动轮播，onPause/onResume 用同样的条件
        if (bannerItems.size() < 2) {
            banner.setAutoScrollEnable(false);
        } else {
            banner.setAutoScrollEnable(true);
        }
        banner.setSource(bannerItems).startScroll();
        // The listener is set again on each call; onCarouselClick checks the position against
        // carousels before reading it.
        banner.setOnItemClickL(position -> onCarouselClick(position));
    }

    private void onCarouselClick(int position) {
        // A position the list no longer has is ignored rather than throwing.
        if (position < carousels.size()) {
            HudongResponse.DataBean.CarouselsBean carousel = carousels.get(position);
            ActivityLauncher.routeByCode(getMyActivity(), carousel.title, carousel.picture, carousel.url, carousel.event);
        }
    }

    @Override
    public void showModulars(List<HudongResponse.DataBean.ModularsBean> datas) {
        if (!isAdded()) {
            return;
        }
        mLayoutModule.setVisibility(View.VISIBLE);
        // setNewData replaces the adapter's list with datas as given.
        moduleAdapter.setNewData(datas);
    }

    private void onModuleClick(int position) {
        // A null item ends the click without routing.
        HudongResponse.DataBean.ModularsBean item = moduleAdapter.getItem(position);
        if (item == null) {
            return;
        }
        ActivityLauncher.routeByCode(getMyActivity(), item.title, item.picture, item.url, item.event);
    }

    @Override
    public void showRecommends(List<HudongResponse.DataBean.RecommendsBean> datas) {
        if (!isAdded()) {
            return;
        }
        llHot.setVisibility(View.VISIBLE);
        recommends.clear();
        recommends.addAll(datas);
        // Full rebind, because the whole list was replaced in place.
        hotAdapter.notifyDataSetChanged();
    }

    /**
     * 网络请求结束时调用（无论成功与否），只停止刷新
     */
    @Override
    public void showHudongEmpty() {
        if (!isAdded()) {
            return;
        }
        // Only stops the spinner; no section's visibility changes here.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hudong_shantou;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same more-than-one threshold that turned auto-scroll on; banner is null-checked
        // because it is nulled when the views are unbound.
        if (banner != null && bannerItems.size() > 1) {
            banner.pauseScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null && bannerItems.size() > 1) {
            banner.goOnScroll();
        }
    }
}
