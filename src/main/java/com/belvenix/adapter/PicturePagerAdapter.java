/*
 * Pages an array of image URLs in a ViewPager, one zoomable PhotoView per page. Images load
 * through the owning fragment instead of an activity.
 */
package com.belvenix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belvenix.util.image.ImageLoader2;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片详情：每页一张可缩放的图片，加载跟随fragment的生命周期。
 */
public class PicturePagerAdapter extends PagerAdapter {

    private Fragment fragment;
    private String[] pics;

    public PicturePagerAdapter(Fragment fragment, String[] pics) {
        this.fragment = fragment;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages.
        return pics == null ? 0 : pics.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view takes its context from the pager container, since only the fragment is held.
        PhotoView view = new PhotoView(container.getContext());
        // Passing the fragment ties the image load to that fragment.
        ImageLoader2.load(fragment, pics[position], view);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself.
        return view == object;
    }
}
