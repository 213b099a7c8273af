/*
 * Shows one channel's programmes as a pager of days under a tab strip. initViews reads channelId,
 * btnTitle and bitrate from the arguments and wires the tab adapter, pager adapter and indicator
 * together; initData then asks the presenter for channelId and selectedDay. The answer arrives in
 * showProgramList2, which sorts the days, builds one ProgramPlaybackFragment per day into
 * dayFragments and refreshes both adapters. The pager adapter shares the dayFragments list object
 * itself, and the tab adapter reads days from the outer fragment, so both follow whatever
 * showProgramList2 last stored.
 */
package com.belvenix.fragment.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.ProgramList2Presenter;
import com.belvenix.contract.ProgramList2View;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.ProgramList2PresenterImpl;
import com.belvenix.util.DateUtils;
import com.belvenix.util.DensityUtils;
import com.belvenix.entity.ProgramList2Response;
import com.belvenix.weinan.R;
import com.belvenix.widget.viewpager.SlowViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Programme list of a channel, one page per day.
 */

public class ProgramList2Fragment extends BaseFragment implements ProgramList2View {
    /**
     * The four views below are set by ProgramList2Fragment$$ViewBinder and are null before bind
     * and after unbind.
     */
    @Bind(R.id.show_menu_tab)
    MagicIndicator showMenuTab;
    @Bind(R.id.show_menu_svp)
    SlowViewPager showMenuSvp;
    @Bind(R.id.content)
    LinearLayout ll_content;
    @Bind(R.id.tv_empty)
    TextView textView;
    private String channelId;
    /**
     * Value DateUtils.getDayStart gives for the current time, taken when the views are set up and
     * sent with the list request.
     */
    private long selectedDay;
    private long today;
    /**
     * btnTitle and bitrate come from the arguments and are only passed on to each day page.
     */
    private int btnTitle;
    private int bitrate;

    /**
     * Days of the last non-empty response, sorted by daytime; the tab adapter reads this field
     * directly.
     */
    private List<ProgramList2Response.ListBean> days = new ArrayList<>();
    /**
     * One page per entry of days, in the same order. pagerAdapter holds this exact list object, so
     * it is refilled in place and never reassigned.
     */
    private List<ProgramPlaybackFragment> dayFragments = new ArrayList<>();
    private ProgramList2Presenter presenter;
    private ProgramList2TabAdapter tabAdapter;
    private ProgramList2PagerAdapter pagerAdapter;

    /**
     * The keys written here must match those read in initViews; an int key that is absent reads
     * back as 0.
     */
    public static ProgramList2Fragment newInstance(String channelId, int type, int bitrate) {
        ProgramList2Fragment fragment = new ProgramList2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putInt("btntitle", type);
        bundle.putInt("bitrate", bitrate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_show_menu;
    }

    @Override
    public BasePresenter setPresenter() {
        return new ProgramList2PresenterImpl(this, getMyActivity());
    }

    @Override
    public void bindPresenter(ProgramList2Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Requires the fragment to have been created with arguments, as newInstance does.
        channelId = getArguments().getString("channelId");
        selectedDay = DateUtils.getDayStart(System.currentTimeMillis());
        btnTitle = getArguments().getInt("btntitle");
        today = DateUtils.getToday();
        bitrate = getArguments().getInt("bitrate");
        CommonNavigator titleNavigator = new CommonNavigator(getMyActivity());
        tabAdapter = new ProgramList2TabAdapter();
        // The adapter keeps a reference to dayFragments, which is still empty here; pages appear
        // once showProgramList2 fills it.
        pagerAdapter = new ProgramList2PagerAdapter(getChildFragmentManager(), dayFragments);
        titleNavigator.setAdapter(tabAdapter);
        showMenuTab.setNavigator(titleNavigator);
        showMenuSvp.setAdapter(pagerAdapter);
        // Forwards pager scroll and selection events to the tab strip; the other direction is
        // handled by each tab's click listener.
        ViewPagerHelper.bind(showMenuTab, showMenuSvp);
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on initViews having set channelId and selectedDay and on bindPresenter having
        // stored the presenter.
        presenter.requestProgramList2(channelId, selectedDay);
    }

    @Override
    public void showProgramList2(ProgramList2Response response) {
        // The response can arrive after the fragment has left its activity, and then nothing is
        // updated.
        if (getActivity() == null)
            return;
        // On a null or empty list the empty text is shown, and days and dayFragments keep their
        // previous content.
        if (response.list == null || response.list.size() == 0) {
            ll_content.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            return;
        } else {
            ll_content.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
        days = response.list;
        // Ascending by daytime, and Collections.sort is stable, so equal values keep their order.
        // Example: daytimes 300, 100, 200 become 100, 200, 300, so pages run earliest to latest.
        Collections.sort(days, (o1, o2) -> {
            if (o1.daytime < o2.daytime) {
                return -1;
            } else if (o1.daytime == o2.daytime) {
                return 0;
            }
            return 1;
        });
        // Each response gets fresh fragment instances; the hashCode-based item ids give them new
        // tags, so the fragment manager does not hand back old pages.
        dayFragments.clear();
        for (int i = 0; i < days.size(); i++) {
            ProgramPlaybackFragment fragment = new ProgramPlaybackFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("data", days.get(i).daytime);
            // The cast requires programme to be an ArrayList at run time, otherwise it throws
            // ClassCastException.
            bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) days.get(i).programme);
            bundle.putInt("btntitle", btnTitle);
            bundle.putInt("bitrate", bitrate);
            bundle.putString("channel_id", channelId);
            fragment.setArguments(bundle);
            dayFragments.add(fragment);
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and recreate
        // all current pages; the tab strip then rebuilds its titles from the new days.
        pagerAdapter.notifyDataSetChanged();
        tabAdapter.notifyDataSetChanged();
        // The page to open is this day start, or PlaybackState.position when that is non-zero.
        // Matching is exact equality with daytime; if no day matches, setCurrentItem is not
        // called.
        long currentTime = DateUtils.getDayStart(System.currentTimeMillis());
        if (PlaybackState.position != 0)
            currentTime = PlaybackState.position;
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).daytime == currentTime) {
                showMenuSvp.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Pages come straight from the shared list passed in, so getCount and getItem change whenever
     * dayFragments does.
     */
    private class ProgramList2PagerAdapter extends FragmentPagerAdapter {
        private List<ProgramPlaybackFragment> fragmentList;

        public ProgramList2PagerAdapter(FragmentManager fm, List<ProgramPlaybackFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags each page fragment by this id, so a new fragment instance
            // normally gets a new tag and is not mixed up with fragments already held by the
            // manager.
            return fragmentList.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Saved pager state is not applied; pages come only from dayFragments once the next
         * response arrives.
         */
        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

        }
    }

    /**
     * Tab count and labels are read from the outer days field, so the strip shows the last stored
     * response after notifyDataSetChanged.
     */
    private class ProgramList2TabAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
            // Inflated without a parent; CommonPagerTitleView takes it as its content below.
            View layout = LayoutInflater.from(context).inflate(R.layout.item_show_menu_tab, null);
            TextView week = (TextView) layout.findViewById(R.id.week);
            TextView date = (TextView) layout.findViewById(R.id.date);
            // Both labels are derived from the same daytime, one as a weekday and one as a date.
            week.setText(DateUtils.formatWeekday(days.get(index).daytime));
            date.setText(DateUtils.formatDate(days.get(index).daytime));
            simplePagerTitleView.setContentView(layout);
            // onSelected paints both labels in the theme colour and onDeselected returns them to gray. The
            // four-argument callbacks do nothing.
            simplePagerTitleView.setOnPagerTitleChangeListener(
                    new CommonPagerTitleView.OnPagerTitleChangeListener() {
                        @Override
                        public void onSelected(int index, int totalCount) {
                            week.setTextColor(getResources().getColor(R.color.theme_color));
                            date.setTextColor(getResources().getColor(R.color.theme_color));
                        }

                        @Override
                        public void onDeselected(int index, int totalCount) {
                            week.setTextColor(getResources().getColor(R.color.gray_middle));
                            date.setTextColor(getResources().getColor(R.color.gray_middle));
                        }

                        @Override
                        public void onLeave(int index, int totalCount, float v, boolean b) {

                        }

                        @Override
                        public void onEnter(int index, int totalCount, float v, boolean b) {

                        }
                    });
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The tab index equals the page index because dayFragments was built in the
                    // order of days.
                    showMenuSvp.setCurrentItem(index);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setColors(getResources().getColor(R.color.tab_color));
            // Line colour is tab_color; the height is 2 dp passed through DensityUtils.dp2px.
            indicator.setLineHeight(DensityUtils.dp2px(MyApplication.getInstance(), 2.0f));
            return indicator;
        }
    }
}
