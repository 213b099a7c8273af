/*
 * Supplies the two media tabs to a ViewPager: position 0 is the live page and any other position
 * is the on-demand page. Page titles come from string resources through the application instance.
 */
package com.belvenix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvenix.app.MyApplication;
import com.belvenix.fragment.media.LiveFragment;
import com.belvenix.fragment.media.VodFragment;
import com.belvenix.weinan.R;

/**
 * 视听页：第0页直播，第1页点播（与MediaFragment的标签顺序一致）。
 */
public class MediaPagerAdapter extends FragmentPagerAdapter {

    public MediaPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only 0 selects live, so position 1 gets VodFragment.
        if (position == 0) {
            return new LiveFragment();
        }
        return new VodFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the application context, so titles resolve without an activity reference.
        return MyApplication.getInstance().getString(position == 0 ? R.string.video_live : R.string.video_vod);
    }
}
