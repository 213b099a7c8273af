/*
 * Hosts a two-tab screen: a MagicIndicator tab strip above a SlowViewPager whose pages come from
 * MediaPagerAdapter. initViews loads the two tab titles from string resources, builds the strip,
 * then attaches the pager adapter. ViewPagerHelper passes pager movement on to the strip, and tab
 * clicks move the pager, so the two stay in step.
 */
package com.belvenix.fragment.media;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import butterknife.Bind;

import com.belvenix.adapter.MediaPagerAdapter;
import com.belvenix.base.BaseFragment;
import com.belvenix.weinan.R;
import com.belvenix.widget.viewpager.SlowViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MediaFragment extends BaseFragment {


    @Bind(R.id.media_magic_indicator)
    MagicIndicator mMagicIndicator;
    @Bind(R.id.media_svp)
    SlowViewPager mSvp;
    private String[] tabTitles;

    /**
     * Plain factory; it sets no arguments on the fragment.
     */
    public static MediaFragment newInstance() {
        MediaFragment fragment = new MediaFragment();
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // tabTitles must be filled before initMagicIndicator runs. The navigator adapter reads its
        // length for the tab count and its entries for each title.
        tabTitles = new String[2];
        tabTitles[0] = getResources().getString(R.string.video_live);
        tabTitles[1] = getResources().getString(R.string.video_vod);
        initMagicIndicator();
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        MediaPagerAdapter mediaPagerAdapter = new MediaPagerAdapter(getChildFragmentManager());
        mSvp.setAdapter(mediaPagerAdapter);
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getMyActivity());
        // Adjust mode spreads the tabs across the full strip width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is 16sp, grey when idle and theme-coloured when selected; a click
                // jumps the pager to that tab's index.
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_middle));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_color));
                simplePagerTitleView.setOnClickListener(view -> onTabClick(index, view));
                return simplePagerTitleView;
            }

            private void onTabClick(int index, View view) {
                mSvp.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The selected-tab underline is a 1.5dp line in tab_color.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.tab_color));
                indicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mSvp);
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_media;
    }
}
