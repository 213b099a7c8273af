/*
 * Shows a full-screen, swipeable gallery of ad images. initViews reads the "ad_list" parcelable
 * list and the "position" index from the launching intent and gives them to a ViewPager. The
 * pager's adapter creates one zoomable PhotoView per page. The layout, the black status bar and
 * the back button come from the base page hooks and the ButterKnife binding. The lifecycle
 * overrides report to the tracing agent next to each base call.
 */
package com.belvenix.fragment.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseActivity;
import com.belvenix.util.image.ImageLoader;
import com.belvenix.entity.AdResponse;
import com.belvenix.weinan.R;
import com.belvenix.widget.viewpager.HackyViewPager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 显示图片
 */

@NBSInstrumented
public class ImageActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Package-private so the generated binder in this package can assign it; it is set before
     * initViews runs.
     */
    @Bind(R.id.vp) HackyViewPager mViewPager;

    @Override protected int getContentView() {
        return R.layout.activity_image;
    }

    @Override protected int getStatusBarColor() {
        return android.R.color.black;
    }

    @Override protected void initViews() {
        super.initViews();

        Intent intent = getIntent();
        // A missing "ad_list" extra gives the adapter a null list, which getCount turns into zero
        // pages. The position defaults to 0, and ViewPager clamps it, so position 5 with three
        // images opens the third.
        if (intent != null) {
            ArrayList<AdResponse.AdsBean> imgList = intent.getParcelableArrayListExtra("ad_list");
            int clickPostion = intent.getIntExtra("position", 0);
            mViewPager.setAdapter(new ImagePagerAdapter(imgList));
            mViewPager.setCurrentItem(clickPostion);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private List<AdResponse.AdsBean> images;

        public ImagePagerAdapter(List<AdResponse.AdsBean> images) {
            super();
            this.images = images;
        }

        @Override
        public int getCount() {
            // Null-safe because the list comes straight from the intent and may be absent.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view, which instantiateItem returns, so this check is
            // a plain identity test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AdResponse.AdsBean url = images.get(position);

            // A new PhotoView is created per page for pinch zoom; ViewPager keeps only nearby
            // pages, so views are created and removed as the user swipes.
            PhotoView imageView = new PhotoView(ImageActivity.this);

            // Only each ad's img field is used.
            ImageLoader.load(ImageActivity.this, url.img, imageView);

            // Now just add PhotoView to ViewPager and return it
            container.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PhotoView imageView = (PhotoView) object;
            // Removes the same view that instantiateItem added and returned as this page's key.
            container.removeView(imageView);
        }
    }
}
