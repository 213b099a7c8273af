/*
 * Hosts the news channels as pages of a view pager under a scrollable tab strip. The presenter
 * delivers the channel list to showNewsCategories, which builds one child fragment per channel
 * from its channel_type, then creates or updates the pager adapter. The same list goes into
 * categories for the tab adapter. EventBus messages rebuild the pages when the channels change and
 * jump to a channel by catid. Page changes, onPause and back presses go through the shared
 * IjkVideoManager, so playback is released or handled when a page leaves view.
 */
package com.belvenix.fragment.news;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.NewsPagerAdapter;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.NewsCategoryPresenter;
import com.belvenix.contract.NewsCategoryView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.NewsCategoryPresenterImpl;
import com.belvenix.util.BuildFlavor;
import com.belvenix.entity.NewsCategoryResponse;
import com.belvenix.entity.event.RefreshChannelEvent;
import com.belvenix.entity.event.ShowNewsChannelItemEvent;
import com.belvenix.fragment.common.X5WebViewFragment;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.ChannelDialog;
import com.belvenix.widget.tabtitle.ColorTransitionTextView;
import com.belvenix.widget.viewpager.SlowViewPager;
import com.devlin_n.videoplayer.player.IjkVideoManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment implements NewsCategoryView {

    @Bind(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    @Bind(R.id.viewpager_news)
    SlowViewPager viewpager_news;

    @Bind(R.id.layout_empty)
    LinearLayout layout_empty;
    @Bind(R.id.tv_empty)
    TextView tv_empty;

    @Bind(R.id.iv_more)
    ImageView mIvMore;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;

    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private NewsPagerAdapter pagerAdapter;
    private int currentPage;
    private ChannelDialog channelDialog;
    /**
     * Read directly by navigatorAdapter, so showNewsCategories refills it in place instead of
     * assigning a new list.
     */
    private List<NewsCategoryResponse.NewsCategoryData> categories = new ArrayList<>();
    private NewsCategoryPresenter newsPresenter;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_news;
    }

    @Override
    public BasePresenter setPresenter() {
        return new NewsCategoryPresenterImpl(getMyActivity(), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        requestRegisterEvent();
        setEnableLazyMode(true);
        //tabs
        navigator = new CommonNavigator(getMyActivity());
        navigator.setScrollPivotX(0.65f);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categories == null ? 0 : categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionTextView titleView = new ColorTransitionTextView(context);
                titleView.setText(categories.get(index).catname);
                titleView.setNormalColor(ContextCompat.getColor(getMyActivity(), R.color.gray_middle));
                titleView.setSelectedColor(ContextCompat.getColor(getMyActivity(), R.color.theme_color));
                // Each title captures its own index, so tapping a tab moves the pager to the
                // matching page.
                titleView.setOnClickListener(view -> onTitleClick(index, view));
                return titleView;
            }

            private void onTitleClick(int index, View view) {
                viewpager_news.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getMyActivity(), R.color.tab_color));
                return indicator;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        magic_indicator.setNavigator(navigator);
        // Keeps the tab indicator following the pager's scroll and selection.
        ViewPagerHelper.bind(magic_indicator, viewpager_news);
        viewpager_news.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // Tracked here so scrollToCurrentPage and channel jumps start from the page
                // actually shown.
                currentPage = position;
                // Any playing video is released whenever the user leaves a page.
                IjkVideoManager.instance().releaseVideoPlayer();
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        IjkVideoManager.instance().releaseVideoPlayer();
    }

    public boolean handleBackPressed() {
        // Returns the video manager's answer; true presumably means playback consumed the back
        // press.
        return IjkVideoManager.instance().onBackPressed();
    }

    @Override
    public void showNewsCategories(List<NewsCategoryResponse.NewsCategoryData> channels, boolean fromCache) {
        // Presenter callbacks can arrive after the fragment is detached, when its views must not
        // be touched.
        if (!isAdded()) {
            return;
        }
        // An empty cached result leaves the screen unchanged; an empty network result shows the
        // empty layout with the default text.
        if (channels == null || channels.size() == 0) {
            if (!fromCache) {
                tv_empty.setText(R.string.empty_default_list);
                layout_empty.setVisibility(View.VISIBLE);
            }
            return;
        }
        layout_empty.setVisibility(View.GONE);
        List<NewsCategoryResponse.NewsCategoryData> list = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (NewsCategoryResponse.NewsCategoryData data : channels) {
            // channel_type picks the page type. 1 gives a subscription page that varies by build
            // flavor, 2 a paged list, 3 a web page, 4 SubHomeFragmentWN, and anything else a list
            // with an empty url.
            if (data.channel_type == 1) {
                if (BuildFlavor.isWeinanFlavor()) {
                    fragments.add(SubHomeFragment.newInstance());
                } else {
                    fragments.add(SubscriptionFragment.newInstance());
                }
            } else if (data.channel_type == 2) {//列表
                // Appending "&page=%s" leaves a %s placeholder after page= in the channel's url
                // for the list fragment.
                fragments.add(NewsListFragment2.newInstance(data.catid, data.catname, data.url + "&page=%s"));
            } else if (data.channel_type == 3) {//外站
                fragments.add(X5WebViewFragment.newInstanceWithOptions(data.url, true, true, true, true));
            } else if (data.channel_type == 4) {
                fragments.add(SubHomeFragmentWN.newInstance());
            } else {//普通列表
                fragments.add(NewsListFragment2.newInstance(data.catid, data.catname, ""));
            }
            // list and fragments grow together, so index i in both refers to the same channel.
            list.add(data);
        }
        categories.clear();
        categories.addAll(list);
        // The first call creates the adapter; later calls update it. When onMessageRefreshChannel
        // has set the adapter to null, a fresh one is created here.
        if (viewpager_news.getAdapter() == null) {
            pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), fragments, list);
            viewpager_news.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(list, fragments);
        }
        // Every rebuild returns to the first page without animation.
        viewpager_news.setCurrentItem(0, false);
        // More than four channels lets the tabs scroll at their natural width; four or fewer are
        // spread across the strip. For example, 5 channels turn adjust mode off.
        if (channels.size() > 4) {
            navigator.setAdjustMode(false);
        } else {
            navigator.setAdjustMode(true);
        }
        navigatorAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNewsCategoryProgress(boolean visible) {
        // pbLoading is checked for null because unbind clears it once the view is gone.
        if (!isAdded() || isRemoving()) {
            return;
        }
        if (pbLoading != null) {
            pbLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.btn_empty)
    void onRetry() {
        // newsPresenter is set only through attachPresenter, so retry depends on that call having
        // happened.
        newsPresenter.requestNewsCategories();
    }

    @Override
    public void attachPresenter(NewsCategoryPresenter presenter) {
        this.newsPresenter = presenter;
    }

    @OnClick(R.id.iv_more)
    void setChannel() {
        if (!isAdded()) {
            return;
        }
        // The dialog is created once and reused; the more icon toggles it between shown and
        // dismissed.
        if (channelDialog == null) {
            channelDialog = new ChannelDialog(getMyActivity());
        }
        if (channelDialog.isShowing()) {
            channelDialog.dismiss();
        } else {
            channelDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefreshChannel(RefreshChannelEvent event) {
        // With no pages yet, the incoming list is shown directly.
        if ((pagerAdapter == null) || (pagerAdapter.getCount() <= 0)) {
            showNewsCategories(event.list, false);
        } else {
            // Index 0, as CatSelectFragment posts, detaches the adapter so showNewsCategories
            // builds a new adapter and fresh fragments.
            if (event.getIndex() == 0) {
                viewpager_news.setAdapter(null);
                showNewsCategories(event.list, false);
                return;
            }
            // The current page's catid is saved before the rebuild, because showNewsCategories
            // resets to page 0. onMessageShowNewsChannelItem then returns to that channel if it
            // still exists. Identical catid sequences skip the rebuild entirely.
            String catid = pagerAdapter.getCategories().get(viewpager_news.getCurrentItem()).catid;
            if (!isSameChannels(event.list, categories)) {
                showNewsCategories(event.list, false);
                onMessageShowNewsChannelItem(new ShowNewsChannelItemEvent(catid));
            }
        }
    }

    /**
     * Compares catids in order. [a,b] against [b,a] is false, and a null on either side also
     * counts as different.
     */
    public boolean isSameChannels(List<NewsCategoryResponse.NewsCategoryData> newList, List<NewsCategoryResponse.NewsCategoryData> oldList) {
        if (newList != null && oldList != null) {
            if (newList.size() != oldList.size()) {
                return false;
            }
            for (int i = 0; i < newList.size(); i++) {
                if (!newList.get(i).catid.equals(oldList.get(i).catid)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageShowNewsChannelItem(ShowNewsChannelItemEvent event) {
        // Takes the first page whose catid matches; if none matches, currentPage keeps its
        // previous value.
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getCategories().get(i).catid.equals(event.catid)) {
                currentPage = i;
                break;
            }
        }
        // The jump runs 50 ms later through a Handler on the current thread, which is the main
        // thread per ThreadMode.MAIN.
        new Handler().postDelayed(() -> scrollToCurrentPage(), 50);
    }

    private void scrollToCurrentPage() {
        viewpager_news.setCurrentItem(currentPage, false);
    }

}
