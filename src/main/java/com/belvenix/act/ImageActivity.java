/*
 * Shows a full-screen, swipeable gallery of ad images passed in the Intent as the "ad_list"
 * parcelable list, opening at the "position" extra. Each page is a zoomable PhotoView loaded from
 * the ad's img address, created only when the pager asks for that page and removed when the pager
 * drops it. The back button closes the screen.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseActivity;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.entity.AdResponse;
import com.belvenix.weinan.R;
import com.belvenix.widget.viewpager.HackyViewPager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

@NBSInstrumented
public class ImageActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.vp)
    HackyViewPager mViewPager;

    @Override
    protected int getContentView() {
        return R.layout.activity_image;
    }

    /**
     * A missing list gives the adapter zero pages, and "position" defaults to the first page.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<AdResponse.AdsBean> ad_list = intent.getParcelableArrayListExtra("ad_list");
            int position = intent.getIntExtra("position", 0);
            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(ad_list);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * A black status bar matches the full-screen image display.
     */
    @Override
    protected int getStatusBarColor() {
        return android.R.color.black;
    }

    /**
     * Bound to the back icon by the generated view binder.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * These four lifecycle overrides each notify the monitoring agent first and then call the
     * framework method.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private List<AdResponse.AdsBean> ads;

        public ImagePagerAdapter(List<AdResponse.AdsBean> ads) {
            this.ads = ads;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the pager shows nothing instead of failing.
            return ads == null ? 0 : ads.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AdResponse.AdsBean ad = ads.get(position);
            PhotoView view = new PhotoView(ImageActivity.this);
            ImageLoader2.loadImage(ImageActivity.this, ad.img, view);
            // Each page is a fresh PhotoView that fills the pager, so the zoom gestures cover the
            // whole screen.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned for this page.
            container.removeView((PhotoView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so identity comparison
            // is enough.
            return view == object;
        }
    }

}
