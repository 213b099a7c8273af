/*
 * Runs the launch screen. It asks for storage and phone-state permissions and then, whether or not
 * they are granted, fetches one launch ad from one of two endpoints chosen by build flavor. If a
 * usable ad arrives, showAd records it and starts a once-a-second countdown on the main handler.
 * startMain then opens MainActivity and finishes; it runs when the countdown reaches zero, when
 * the skip text is tapped, or when an ad that has a link is tapped. With no ad, the request's
 * onFinish calls startMain directly, and the shared adShown flag stops it from doing so while an
 * ad is on screen.
 */
package com.belvenix.act;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseActivity;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.e.permission.PermissionCallback;
import com.belvenix.e.permission.PermissionRequest;
import com.belvenix.entity.AdsResponse;
import com.belvenix.entity.ShantouADResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 启动页：申请权限，显示启动广告（时长由服务器返回），然后进入MainActivity
 */
@NBSInstrumented
public class SplashActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.iv_ad)
    ImageView ivAd;//启动广告
    @Bind(R.id.tv_skip)
    TextView tvSkip;//跳过/倒计时

    /**
     * Created with the activity on the main thread, so countdown runs there and can update tvSkip
     * directly.
     */
    private final Handler handler = new Handler();
    /**
     * Seconds the ad stays on screen; counted down once per second by countdown.
     */
    private int secondsLeft;
    /**
     * Set only by showAd. The request's onFinish reads it to decide whether to leave at once.
     */
    private boolean adShown;
    private String adTitle;
    private String adImage;
    private String adLink;

    /**
     * Each run shows the current value, then decrements it and reposts itself. With duration 3 the
     * text shows 3, 2, 1 one second apart, and the fourth run, at 0, calls startMain, so the ad
     * stays about three seconds. A duration of 0 or less leaves on the first run.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                startMain();
                return;
            }
            tvSkip.setText(getString(R.string.le_skip_countdown, secondsLeft));
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setSwipeBackEnable(false);
        // Until showAd stores a link, adLink is empty and taps on the image are ignored.
        ivAd.setOnClickListener(v -> onAdClick(v));
        // Skip works at any time, even before an ad has loaded, because startMain ignores calls
        // once the activity is finishing.
        tvSkip.setOnClickListener(v -> startMain());

        // Sends the permission result to the splash activity's grant or deny handler.
        PermissionRequest.with(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        SplashActivity.this.onPermissionsGranted();
                    }

                    @Override
                    public void onDenied() {
                        SplashActivity.this.onPermissionsDenied();
                    }
                })
                .request();
    }

    /**
     * The granted and denied paths both end in loadAd, so the launch never stops at the permission
     * step.
     */
    void onPermissionsGranted() {
        loadAd();
    }

    /**
     * 没有权限也继续启动，MainActivity 会再提示开启存储权限
     */
    void onPermissionsDenied() {
        ToastUtils.showToast(this, "未授予权限，部分功能可能无法正常使用");
        loadAd();
    }

    /**
     * Without a usable ad (error, "no" or no image) the main page opens as soon as the request
     * finishes.
     */
    private void loadAd() {
        // The flavor decides both the endpoint and the response shape. This branch has no title,
        // so showAd gets null for it.
        if (BuildFlavor.isWeinanFlavor()) {
            ApiRequests.loadShakeAds(this, new JsonResponseHandler<AdsResponse>(AdsResponse.class) {
                @Override
                public void onParsed(AdsResponse response) {
                    super.onParsed(response);
                    if (response != null && "ok".equals(response.status) && response.ad != null
                            && !Validator.isEmpty(response.ad.image)) {
                        showAd(null, response.ad.image, response.ad.adlink, response.ad.duration);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after success or failure alike. If onParsed has already shown an ad,
                    // the countdown owns the exit instead.
                    if (!adShown) {
                        startMain();
                    }
                }
            });
        } else {
            ApiRequests.loadPosterAds(this, new JsonResponseHandler<ShantouADResponse>(ShantouADResponse.class) {
                @Override
                public void onParsed(ShantouADResponse response) {
                    super.onParsed(response);
                    if (response != null && "ok".equals(response.status) && response.ads != null
                            && response.ads.size() > 0 && !Validator.isEmpty(response.ads.get(0).img)) {
                        // Only the first ad in the list is used.
                        ShantouADResponse.AdsBean ad = response.ads.get(0);
                        showAd(ad.title, ad.img, ad.adlink, ad.duration);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (!adShown) {
                        startMain();
                    }
                }
            });
        }
    }

    private void showAd(String title, String image, String link, int duration) {
        // A response that arrives after the user skipped must not show an ad or start a countdown
        // on a finishing activity.
        if (isFinishing()) {
            return;
        }
        adShown = true;
        adTitle = title;
        adImage = image;
        adLink = link;
        ivAd.setVisibility(View.VISIBLE);
        ImageLoader2.load(this, image, ivAd);
        tvSkip.setVisibility(View.VISIBLE);
        secondsLeft = duration;
        // Called directly rather than posted, so the first number appears at once and later ticks
        // follow each second.
        countdown.run();
    }

    /**
     * 点击广告：进入首页，并在其上用浏览器打开广告链接
     */
    private void onAdClick(View view) {
        // With no link the tap is ignored and the countdown keeps running.
        if (Validator.isEmpty(adLink)) {
            return;
        }
        startMain();
        ActivityLauncher.openBrowser(this, adTitle, adImage, adLink);
    }

    private void startMain() {
        // Prevents a second MainActivity when skip, the countdown end and onFinish all reach here.
        if (isFinishing()) {
            return;
        }
        // Removes a pending tick so countdown cannot call startMain again.
        handler.removeCallbacks(countdown);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so countdown cannot fire after the activity is destroyed.
        handler.removeCallbacks(countdown);
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // This hook and the three lifecycle hooks below it report the event to the tracing agent
        // before the normal handling.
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
}
