/*
 * Rotating ad banner: an ImageSwitcher whose slides are loaded with Glide one at a time, each
 * finished load scheduling the next after two seconds while rotation is running. currentIndex
 * points one past the image shown last, and both the slide task and the click handler rely on
 * that. Rotation starts on window attach and stops on detach. setAdData replaces the list that the
 * next slide reads, and newsData.title is reused as the browser title on click.
 */
package com.belvenix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvenix.util.image.ImageLoader;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.entity.NewsResponse;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 广告轮转组件
 * 轮转滑动切换图片
 */

public class AdSwitcherView extends FrameLayout {

    private List<NewsResponse.NewsData.AdData> adList;
    private ImageSwitcher imageSwitcher;
    private Animation inAnimation;
    private Animation outAnimation;
    private int currentIndex;
    /**
     * Becomes true after the first image is shown; until then the switcher has no animations, so
     * the first ad appears without sliding, and stopAutoSwitch does nothing.
     */
    private boolean animationsSet;
    private NewsResponse.NewsData newsData;
    /**
     * True between startAutoSwitch and stopAutoSwitch; a finished load schedules the next slide
     * only while it holds.
     */
    private boolean running;

    public AdSwitcherView(Context context) {
        this(context, null);
    }

    public AdSwitcherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSwitcherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // 初始化滑动组件
        imageSwitcher = new ImageSwitcher(context);
        // The switcher asks this factory for its child image views, each filling the frame and
        // center-cropped.
        imageSwitcher.setFactory(() -> createImageView(context));

        // 初始化进入和离开滑动动画
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.image_slide_in);
        inAnimation.setInterpolator(new DecelerateInterpolator());
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.image_slide_out);
        outAnimation.setInterpolator(new DecelerateInterpolator());

        imageSwitcher.setOnClickListener(clickListener);

        addView(imageSwitcher, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 创建滑动组件的子元素 ImageView，设置 ImageView 的大小和缩放类型
     */
    private static View createImageView(Context context) {
        ImageView image = new ImageView(context);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return image;
    }

    /**
     * 设置广告数据
     */
    public void setAdData(NewsResponse.NewsData newsData) {
        this.newsData = newsData;
        adList = newsData.ad_data;
    }

    /**
     * 图片展示
     */
    private Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // 没有数据或数据已清空时，不进行轮转切换
            if (adList == null || adList.size() == 0) {
                return;
            }

            // 当 currentIndex 大于等于列表长度时，从头开始显示图片
            if (currentIndex >= adList.size()) {
                currentIndex = 0;
            }

            // 使用 Glide 加载图片
            ImageLoader.with(getContext()).asDrawable()
                    .load(adList.get(currentIndex).image)
                    .into(new SimpleTarget<Drawable>() {
                        // The index advances and the next slide is posted only here, so a load
                        // that never completes leaves the rotation stopped at that ad.
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // 视图设置图片
                            imageSwitcher.setImageDrawable(resource);

                            // 当前索引自增
                            currentIndex++;

                            // 首次设置滑动动画
                            if (!animationsSet) {
                                imageSwitcher.setInAnimation(inAnimation);
                                imageSwitcher.setOutAnimation(outAnimation);
                                animationsSet = true;
                            }

                            // A single ad is shown once and never rotates. A load that ends after
                            // stopAutoSwitch posts nothing, and one chain of slides runs after a restart.
                            if (running && adList.size() > 1) {
                                // 延时循环设置图片
                                removeCallbacks(slideRunnable);
                                postDelayed(slideRunnable, 2 * 1000);
                            }
                        }
                    });
        }
    };

    /**
     * 推荐位点击监听
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // 没有推荐位数据时，取消点击
            if (adList == null || adList.size() == 0) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // 获取当前展示的推荐位
            int index = 0;
            // Maps currentIndex back to the ad on screen: currentIndex 0 (nothing loaded yet)
            // gives 0, currentIndex 2 gives 1, and a value at or past the list size, such as 3
            // with three ads, is clamped to the last index 2.
            if (currentIndex - 1 >= 0) {
                index = currentIndex - 1;
            }
            if (currentIndex >= adList.size()) {
                index = adList.size() - 1;
            }
            NewsResponse.NewsData.AdData adData = adList.get(index);

            // Opens the ad in a browser screen, passing the section title, the ad's image field
            // and its text field.
            ActivityLauncher.openBrowser(getContext(), newsData.title, adData.image, adData.text);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 开始轮播
     */
    public void startAutoSwitch() {
        // 已经开始轮播，直接返回
        if (running) {
            return;
        }
        // 置为轮播状态，并开始轮播
        running = true;
        // The first start shows an image at once; later restarts wait the usual two seconds, since
        // an image is already on screen.
        postDelayed(slideRunnable, animationsSet ? 2 * 1000 : 0);
    }

    /**
     * 结束轮播
     */
    public void stopAutoSwitch() {
        // 首次未设置滑动动画，直接返回
        if (!animationsSet) {
            // Before the first image has loaded, running and any pending slide are left as they
            // are.
            return;
        }
        // 未开始轮播，直接返回
        if (!running) {
            return;
        }
        // 已经开始轮播，置为非轮播状态，并移除轮播回调
        running = false;
        removeCallbacks(slideRunnable);
    }

    /**
     * 脱离窗口时结束轮播
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Attach and detach drive the rotation, so a banner removed from the window stops posting
        // slides.
        stopAutoSwitch();
    }

    /**
     * 显示窗口时开始轮播
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startAutoSwitch();
    }
}
