/*
 * Loads the image URL from the "pic" extra into a bound ImageView from the
 * activity_shop_detail_pic layout, and closes when that image is tapped; the lifecycle overrides
 * only forward to the NBS agent.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseActivity;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 商家/活动大图：全屏显示 "pic" extra 的图片，点击图片关闭。
 */
@NBSInstrumented
public class ShopDetailPicActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.imageViewShow)
    ImageView imageViewShow;

    /**
     * Provides the layout whose imageViewShow view backs both the bound field and the click
     * binding.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_shop_detail_pic;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The URL is handed to ImageLoader2 as received, null included when the extra is missing.
        ImageLoader2.load(this, getIntent().getStringExtra("pic"), imageViewShow);
    }

    /**
     * ButterKnife routes taps on imageViewShow to this handler.
     */
    @OnClick(R.id.imageViewShow)
    void click() {
        finish();
    }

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
}
