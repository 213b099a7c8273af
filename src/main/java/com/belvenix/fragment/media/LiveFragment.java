/*
 * Shows the live tab: a banner carousel of recommended items plus grids of TV, radio and VR
 * channels. Each section sits in a container that is hidden when its list is empty. initViews
 * sizes the grid cells from the screen width, builds one adapter per grid, and wires clicks and
 * pull-to-refresh; initData then asks the presenter for data. The presenter calls back
 * showRecommendData, showTvData, showRadioData and showVRData to fill each section, and
 * showLiveDataEmpty to stop the refresh spinner. Clicking an item opens a live, audio, VR, video
 * or browser screen through ActivityLauncher.
 */
package com.belvenix.fragment.media;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.app.MyApplication;
import com.belvenix.config.AppConfig;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.LiveDataPresenter;
import com.belvenix.contract.LiveDataView;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.LiveDataResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter2.LiveDataPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.SwipeRefreshHelper;
import com.belvenix.util.Validator;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播Fragment
 */

public class LiveFragment extends BaseFragment implements LiveDataView {

    /**
     * Each grid has its own adapter. The adapters are created in initViews and later fed whole
     * lists through setNewData.
     */
    private BaseQuickAdapter<LiveDataResponse.LiveData.TvData, QuickAdapterHelper> tvAdapter;
    private BaseQuickAdapter<LiveDataResponse.LiveData.RadioData, QuickAdapterHelper> radioAdapter;
    private BaseQuickAdapter<LiveDataResponse.LiveData.VRData, QuickAdapterHelper> vrAdapter;

    private LiveDataPresenter presenter;
    /**
     * Cell sizes in pixels, computed once in initViews and read by the adapters each time an item
     * is bound; VR cells reuse the TV size.
     */
    private int tvItemWidth;
    private int tvItemHeight;
    private int radioItemWidth;
    private int radioItemHeight;
    private int vrItemHeight;
    private int vrItemWidth;
    @Bind(R.id.banner)
    SimpleImageBanner banner;//轮播图
    @Bind(R.id.live_srl)
    SwipeRefreshLayout swipeRefreshLayout;//刷新控件
    @Bind(R.id.tv_title)
    TextView tvTitle;//电视标题
    @Bind(R.id.rv_live_tv)
    RecyclerView rvLiveTv;//电视列表
    @Bind(R.id.radio_title)
    TextView radioTitle;//广播标题
    @Bind(R.id.rv_live_radio)
    RecyclerView rvLiveRadio;//广播列表
    @Bind(R.id.ll_banner)
    LinearLayout llBanner;//轮播图容器
    @Bind(R.id.ll_live_tv)
    LinearLayout llLiveTv;//电视容器
    @Bind(R.id.ll_live_radio)
    LinearLayout llLiveRadio;//广播容器
    @Bind(R.id.rv_live_vr)
    RecyclerView rvLiveVr;//VR列表
    @Bind(R.id.ll_live_vr)
    LinearLayout llLiveVr;//VR容器
    /**
     * Banner entries built from the last recommend list. The list is cleared and refilled on each
     * showRecommendData call, and the banner click handler and the pause/resume logic read it.
     */
    private List<BannerItem> bannerItems = new ArrayList<>();

    /**
     * The presenter is built with this fragment as its view. The presenter field itself is set
     * only in attachPresenter, which must have run before initData or a refresh uses it.
     */
    @Override
    public BasePresenter setPresenter() {
        return new LiveDataPresenterImpl(getMyActivity(), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setEnableLazyMode(false);


        // AppConfig.screenWidth is read below as the screen width in pixels. While it is still 0 or
        // below, it is filled from the display metrics, and screenHeight gets the height.
        if (AppConfig.screenWidth <= 0) {
            AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
            AppConfig.screenHeight = getResources().getDisplayMetrics().heightPixels;

        }
        // Two TV columns share the width left after three 10dp gaps, and four radio columns share
        // the width left after five; integer division drops the remainder. Example: with a 1080px
        // screen and a 30px gap, TV width is (1080-90)/2 = 495 and height is 495*9/16 = 278
        // (16:9). Radio width is (1080-150)/4 = 232, and radio cells are square.
        tvItemWidth = (AppConfig.screenWidth - DensityUtils.dip2px(MyApplication.getInstance(), 10.0F) * 3) / 2;
        tvItemHeight = tvItemWidth * 9 / 16;
        radioItemWidth = (AppConfig.screenWidth - DensityUtils.dip2px(MyApplication.getInstance(), 10.0F) * 5) / 4;
        radioItemHeight = radioItemWidth;
        vrItemHeight = tvItemHeight;
        vrItemWidth = tvItemWidth;
        rvLiveTv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvLiveVr.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvLiveRadio.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // Nested scrolling is off so the three grids don't scroll on their own and instead move
        // with the enclosing scroll.
        rvLiveTv.setNestedScrollingEnabled(false);
        rvLiveVr.setNestedScrollingEnabled(false);
        rvLiveRadio.setNestedScrollingEnabled(false);

        tvAdapter = new BaseQuickAdapter<LiveDataResponse.LiveData.TvData, QuickAdapterHelper>(R.layout.item_live_tv) {
            @Override
            protected void convert(QuickAdapterHelper helper, LiveDataResponse.LiveData.TvData item) {
                convertTvItem(helper,item);
            }
            protected void convertTvItem(QuickAdapterHelper helper, LiveDataResponse.LiveData.TvData item) {
                helper.setText(R.id.tv_title, item.title);

                RoundedImageView roundImageView = helper.getView(R.id.iv_logo);
                // The logo size is set on every bind, so all TV cells get the same 16:9 box
                // whatever the image's own size.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tvItemWidth, tvItemHeight);
                roundImageView.setLayoutParams(params);
                ImageLoader2.loadImage(getMyActivity(), item.thumburl, roundImageView);

                // The now-playing line shows only when being is non-empty, formatted into the
                // live_being string. Otherwise it is hidden, so a recycled row doesn't keep an
                // earlier item's text.
                if (!Validator.isEmpty(item.being)) {
                    helper.getView(R.id.tv_playing).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_playing, String.format(getString(R.string.live_being), item.being));
                } else {
                    helper.getView(R.id.tv_playing).setVisibility(View.GONE);
                }
            }
        };

        radioAdapter = new BaseQuickAdapter<LiveDataResponse.LiveData.RadioData, QuickAdapterHelper>(R.layout.item_live_radio) {
            @Override
            protected void convert(QuickAdapterHelper helper, LiveDataResponse.LiveData.RadioData item) {
                convertRadioItem(helper,item);
            }
            protected void  convertRadioItem(QuickAdapterHelper helper, LiveDataResponse.LiveData.RadioData item) {
                helper.setText(R.id.tv_title, item.title);
                RoundedImageView roundImageView = helper.getView(R.id.iv_logo);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(radioItemWidth, radioItemHeight);
                roundImageView.setLayoutParams(params);
                ImageLoader2.loadImage(getMyActivity(), item.thumburl, roundImageView);
            }

        };

        vrAdapter = new BaseQuickAdapter<LiveDataResponse.LiveData.VRData, QuickAdapterHelper>(R.layout.item_live_vr) {
            @Override
            protected void convert(QuickAdapterHelper helper, LiveDataResponse.LiveData.VRData item) {
                convertVrItem(helper,item);
            }

            protected void convertVrItem (QuickAdapterHelper helper, LiveDataResponse.LiveData.VRData item) {
                helper.setText(R.id.tv_title, item.title);
                RoundedImageView roundImageView = helper.getView(R.id.iv_logo);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vrItemWidth, vrItemHeight);
                roundImageView.setLayoutParams(params);
                ImageLoader2.loadImage(getMyActivity(), item.thumburl, roundImageView);
            }
        };


        // Clicks go to per-type handlers, which look the item up again by position in their own
        // adapter.
        tvAdapter.setOnItemClickListener(((adapter, view, position) ->onTvItemClick(adapter, view, position)));
        radioAdapter.setOnItemClickListener(((adapter, view, position) -> onRadioItemClick(adapter, view, position)));
        vrAdapter.setOnItemClickListener(((adapter, view, position) -> onVrItemClick(adapter, view, position)));
        rvLiveTv.setAdapter(tvAdapter);
        rvLiveRadio.setAdapter(radioAdapter);
        rvLiveVr.setAdapter(vrAdapter);
        SwipeRefreshHelper.setColorScheme(swipeRefreshLayout);
        // Pulling down asks the presenter for fresh data; the spinner is stopped in
        // showLiveDataEmpty.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        banner.setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class);

    }

    /**
     * Does nothing when the adapter returns no item for the position. Otherwise it opens the live
     * player with the channel's title, tid and catid.
     */
    private void onTvItemClick(BaseQuickAdapter adapter, View view, int position) {
        LiveDataResponse.LiveData.TvData item = tvAdapter.getItem(position);
        if (item == null) {
            return;
        }

        ActivityLauncher.openLivePlayer(getMyActivity(), item.title, item.tid, item.catid);

    }

    /**
     * Skips a position with no item; otherwise opens the audio player with the station's ids and
     * its background and logo images.
     */
    private void onRadioItemClick(BaseQuickAdapter adapter, View view, int position) {

        LiveDataResponse.LiveData.RadioData item = radioAdapter.getItem(position);
        if (item == null) {
            return;
        }
        ActivityLauncher.openAudioPlayer(getMyActivity(),item.tid,item.catid,item.radio_bg,item.radio_logo);

    }

    /**
     * VR items open their own player, which needs only vrapi.
     */
    private void onVrItemClick(BaseQuickAdapter adapter, View view, int position) {
        LiveDataResponse.LiveData.VRData item = vrAdapter.getItem(position);
        if (item == null) {
            return;
        }

        ActivityLauncher.openVrPlayer(getActivity(),item.vrapi);
    }

    private void refreshData() {
        presenter.refreshLiveData();
    }

    /**
     * Runs after the base setup and triggers the first load; results come back through the show
     * methods below.
     */
    @Override
    public void initData() {
        super.initData();
        presenter.requestLiveData();
    }

    /**
     * Rebuilds the banner from the recommend list, copying each RecomData field by field into a
     * BannerItem with catid turned into a string. Auto scroll is on only with two or more items,
     * so a single slide stays still. A null or empty list hides the whole banner container.
     */
    @Override
    public void showRecommendData(List<LiveDataResponse.LiveData.RecomData> recommendData) {
        // Results may arrive after the fragment has left its activity; in that case every show
        // method returns without touching views.
        if (!isAdded()) {
            return;
        }
        if (recommendData != null && recommendData.size() > 0) {
            llBanner.setVisibility(View.VISIBLE);
            bannerItems.clear();
            for (LiveDataResponse.LiveData.RecomData data : recommendData) {
                BannerItem item = new BannerItem();
                item.catid = String.valueOf(data.catid);
                item.gid = data.tid;
                item.imgUrl = data.thumburl;
                item.liveurl = data.liveurl;
                item.videourl = data.videourl;
                item.href = data.href;
                item.title = data.title;
                item.type = data.type;
                item.video_ad = data.video_ad;
                bannerItems.add(item);
            }
            banner.setAutoScrollEnable(bannerItems.size() >= 2);
            banner.setSource(bannerItems).startScroll();
            // The listener reads bannerItems at click time, so it always matches the latest list.
            banner.setOnItemClickL((position) -> onBannerItemClick(position));

        } else {
            llBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores positions beyond the current list. showcomment falls back to 0 when it can't be
     * parsed as an int, including when it is null. The target is chosen by the first non-empty
     * link. liveurl opens the live player with catid parsed back to an int; failing that, videourl
     * opens the video page; failing that, href opens the browser. With none set, the click does
     * nothing.
     */
    private void onBannerItemClick(int position) {
        if (position  < bannerItems.size()) {
            BannerItem item = bannerItems.get(position);
            int showComment =0;
            try {
                showComment = Integer.parseInt(item.showcomment);
            } catch (NumberFormatException ignored) {
            }

            if (!Validator.isEmpty(item.liveurl)) {
                ActivityLauncher.openLivePlayer(getMyActivity(), item.title, item.gid, Integer.parseInt(item.catid));
            } else if (!Validator.isEmpty(item.videourl)) {
                ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.gid, item.commentcount,item.type,item.title,item.content, item.imgUrl,item.videourl, item.shareUrl, showComment, item.newsType, false);
            } else if (!Validator.isEmpty(item.href)) {
                ActivityLauncher.openBrowser(getMyActivity(), item.title, item.imgUrl,item.href);
            }
        }
    }

    @Override
    public void showTvData(List<LiveDataResponse.LiveData.TvData> tvData) {
        if (!isAdded()) {
            return;
        }
        // A non-empty list is shown and also copied into LiveChannelCache, which is cleared first.
        // A null or empty list only hides the TV section and leaves the cache alone.
        if (tvData != null && tvData.size() > 0) {
            llLiveTv.setVisibility(View.VISIBLE);
            tvAdapter.setNewData(tvData);
            ArrayList<LiveDataResponse.LiveData.TvData> channels = new ArrayList<>(tvData);
            LiveChannelCache.clear();
            LiveChannelCache.save(channels);
        } else {
            llLiveTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRadioData(List<LiveDataResponse.LiveData.RadioData> radioData) {
        if (!isAdded()) {
            return;
        }
        // Same pattern as the TV section but without caching; a null or empty list hides the radio
        // container.
        if (radioData != null && radioData.size() > 0) {
            llLiveRadio.setVisibility(View.VISIBLE);
            radioAdapter.setNewData(radioData);
        } else {
            llLiveRadio.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVRData(List<LiveDataResponse.LiveData.VRData> vrData) {
        if (!isAdded()) {
            return;
        }
        if (vrData != null && vrData.size() > 0) {
            llLiveVr.setVisibility(View.VISIBLE);
            vrAdapter.setNewData(vrData);
        } else {
            llLiveVr.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLiveDataEmpty() {
        if (!isAdded()) {
            return;
        }
        // Only the spinner is reset here; section visibility stays as the last show calls left it.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void attachPresenter(LiveDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_live;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scrolling is paused and resumed only with more than one item, the same case in which
        // showRecommendData turned auto scroll on. banner is null once unbind has run.
        if (banner != null && bannerItems != null && bannerItems.size() > 1) {
            banner.pauseScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null && bannerItems != null && bannerItems.size() > 1) {
            banner.goOnScroll();
        }
    }
}
