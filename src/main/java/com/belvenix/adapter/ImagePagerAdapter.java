/*
 * Pages a list of image URLs in a ViewPager. Each page is a zoomable PhotoView that is created
 * when its page is needed and removed when it is destroyed.
 */
package com.belvenix.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belvenix.util.image.ImageLoader2;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 组图浏览：每页一张可缩放的图片。
 * The list is the caller's own: pages follow it after notifyDataSetChanged.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<String> imageUrls;

    public ImagePagerAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built for every page, with no reuse. The image is loaded against the
        // activity.
        PhotoView view = new PhotoView(activity);
        ImageLoader2.load(activity, imageUrls.get(position), view);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }
}
