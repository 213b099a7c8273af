/*
 * Shows a schedule, requested by title, as a pager of days under a tab strip. initViews reads the
 * title argument and wires the tab adapter, pager adapter and indicator; initData asks the
 * presenter for that title, and the answer comes back to showProgramList. That method builds one
 * ProgramScheduleFragment per entry of wprogramlist, refreshes both adapters and opens the page
 * whose monthday TimeUtils takes as today. The pager adapter holds the dayFragments list itself
 * and the tab adapter reads dataBeans from the outer fragment, so both follow the last stored
 * response.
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
import com.belvenix.contract.ProgramListPresenter;
import com.belvenix.contract.ProgramListView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.ProgramListPresenterImpl;
import com.belvenix.util.TimeUtils;
import com.belvenix.util.DensityUtils;
import com.belvenix.entity.ProgramListResponse;
import com.belvenix.weinan.R;
import com.belvenix.widget.viewpager.SlowViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ProgramListFragment extends BaseFragment implements ProgramListView {
    /**
     * The four views below are set by ProgramListFragment$$ViewBinder and are null before bind and
     * after unbind.
     */
    @Bind(R.id.show_menu_tab)
    MagicIndicator showMenuTab;
    @Bind(R.id.show_menu_svp)
    SlowViewPager showMenuSvp;
    @Bind(R.id.content)
    LinearLayout ll_content;
    @Bind(R.id.tv_empty)
    TextView textView;
    private String title;
    /**
     * Entries of the last response with non-null data, kept in received order; the tab adapter
     * reads this field directly.
     */
    private List<ProgramListResponse.DataBean.WprogramlistBean> dataBeans = new ArrayList<>();
    /**
     * pagerAdapter holds this same list object, so it is cleared and refilled, never reassigned;
     * it has one page per entry of dataBeans.
     */
    private List<ProgramScheduleFragment> dayFragments = new ArrayList<>();
    private ProgramListPresenter presenter;
    private ProgramListTabAdapter tabAdapter;
    private ProgramListPagerAdapter pagerAdapter;

    /**
     * The title is the only argument, and initViews reads it back under the same key.
     */
    public static ProgramListFragment newInstance(String title) {
        ProgramListFragment fragment = new ProgramListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_show_menu;
    }

    @Override
    public BasePresenter setPresenter() {
        return new ProgramListPresenterImpl(this, getMyActivity());
    }

    @Override
    public void bindPresenter(ProgramListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Requires the fragment to have been created with arguments, as newInstance does.
        title = getArguments().getString("title");
        CommonNavigator titleNavigator = new CommonNavigator(getMyActivity());
        tabAdapter = new ProgramListTabAdapter();
        // The adapter keeps a reference to dayFragments, which stays empty until showProgramList
        // fills it.
        pagerAdapter = new ProgramListPagerAdapter(getChildFragmentManager(), dayFragments);
        titleNavigator.setAdapter(tabAdapter);
        showMenuTab.setNavigator(titleNavigator);
        showMenuSvp.setAdapter(pagerAdapter);
        // Forwards pager scroll and selection events to the tab strip; tab clicks move the pager
        // through their own listeners.
        ViewPagerHelper.bind(showMenuTab, showMenuSvp);
    }

    @Override
    public void initData() {
        super.initData();
        // Uses the title read in initViews and the presenter stored by bindPresenter.
        presenter.requestProgramList(title);
    }

    @Override
    public void showProgramList(ProgramListResponse response) {
        // The response can arrive after the fragment has left its activity, and then nothing is
        // updated.
        if (getActivity() == null)
            return;
        // Only a null data switches to the empty text, and then the previous pages remain. An
        // empty wprogramlist keeps the content visible with zero pages.
        if (response.data == null) {
            ll_content.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            return;
        } else {
            ll_content.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
        // The order of wprogramlist is kept as received; no sorting is done here.
        dataBeans = response.data.wprogramlist;
        dayFragments.clear();
        for (int i = 0; i < dataBeans.size(); i++) {
            ProgramScheduleFragment fragment = new ProgramScheduleFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", dataBeans.get(i).monthday);
            // The cast requires programlist to be an ArrayList at run time, otherwise it throws
            // ClassCastException.
            bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) dataBeans.get(i).programlist);
            fragment.setArguments(bundle);
            dayFragments.add(fragment);
        }
        // Because getItemPosition returns POSITION_NONE, every current page is dropped and
        // recreated; the tabs are then rebuilt from dataBeans.
        pagerAdapter.notifyDataSetChanged();
        tabAdapter.notifyDataSetChanged();
        for (int i = 0; i < dataBeans.size(); i++) {
            ProgramListResponse.DataBean.WprogramlistBean bean = dataBeans.get(i);
            // The string passed is the current year, then 年, then monthday. The first entry
            // TimeUtils.isToday accepts becomes the open page, and with no match setCurrentItem is
            // not called.
            if (TimeUtils.isToday(TimeUtils.getCurrentYear() + "年" + bean.monthday)) {
                showMenuSvp.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Pages come straight from the shared list passed in, so getCount and getItem follow
     * dayFragments.
     */
    public class ProgramListPagerAdapter extends FragmentPagerAdapter {
        private List<ProgramScheduleFragment> fragmentList;

        public ProgramListPagerAdapter(FragmentManager fm, List<ProgramScheduleFragment> fragmentList) {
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
            // FragmentPagerAdapter tags page fragments by this id, so new instances normally get
            // new tags and old fragments in the manager are not reused.
            return fragmentList.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Saved pager state is not applied; pages come only from dayFragments after the next
         * response.
         */
        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

        }
    }

    /**
     * Tab count and labels are read from the outer dataBeans field, so they change after
     * notifyDataSetChanged.
     */
    public class ProgramListTabAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return dataBeans.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.item_show_menu_tab, null);
            TextView week = (TextView) layout.findViewById(R.id.week);
            TextView date = (TextView) layout.findViewById(R.id.date);
            // Labels are shown exactly as the entry's weekday and monthday strings, with no
            // formatting.
            week.setText(dataBeans.get(index).weekday);
            date.setText(dataBeans.get(index).monthday);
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
                    // order of dataBeans.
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
