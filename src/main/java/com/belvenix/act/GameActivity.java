/*
 * Plays a game from the intent's url in a full-screen web fragment with swipe-back turned off. The
 * floating back image needs two taps within 2000 ms to finish; the first tap shows a toast and
 * records its time in lastBackPressTime. The system back key goes to the web fragment first. The
 * layout comes from getContentView, and the lifecycle overrides report to the tracing agent.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.common.X5WebViewFragment;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.MovableImageView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GameActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.iv_back)
    MovableImageView mBack;
    private X5WebViewFragment webFragment;
    /**
     * Starts at 0, so the first tap always lands in the toast branch, because now minus 0 is far
     * above 2000.
     */
    private long lastBackPressTime;

    @Override
    protected void initViews() {
        super.initViews();

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Turned off so a swipe gesture cannot close the activity while the game is running.
        setSwipeBackEnable(false);

        webFragment = X5WebViewFragment.newInstance(getIntent().getStringExtra("url"));
        replaceFragment(webFragment);

        mBack.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        long now = System.currentTimeMillis();
        // For example, a first tap at 10000 stores 10000. A tap at 11500 gives 1500, which is
        // under 2000, so the activity finishes. A tap at 12500 instead gives 2500, which shows the
        // toast again and stores 12500.
        if (now - lastBackPressTime < 2000) {
            finish();
        } else {
            ToastUtils.showToast(this, "再点一次退出游戏");
            lastBackPressTime = now;
        }
    }

    @Override
    public void onBackPressed() {
        // super runs only when handleBackPressed returns true; when it returns false, the key
        // press ends here.
        if (webFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentView() {
        // This layout must contain iv_back, because the generated binder looks it up as a required
        // view.
        return R.layout.activity_game;
    }
    /**
     * 统计四个方法 开始
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
    /**
     * 统计方法 结束
     */
}
