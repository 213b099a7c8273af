/*
 * Shows one of three shake screens chosen by the "type_shake" extra, with the title bar text taken
 * from the "title" extra. Type 1 shows ShakeScoreFragment, 26 shows LiveShakeFragment and 27 shows
 * ShakePrizeFragment. Types 26 and 27 also get a right-hand title-bar button that calls
 * ActivityLauncher.openMyLiveShakePrize with "0" or "1". On destroy, the activity posts a
 * RefreshScoreEvent with an empty string over the event bus.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.fragment.hudong.LiveShakeFragment;
import com.belvenix.fragment.hudong.ShakePrizeFragment;
import com.belvenix.fragment.hudong.ShakeScoreFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 摇一摇界面
 */
@NBSInstrumented
public class ShakeCommonActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();
        int shakeType;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 1, the score screen. Type 0 returns early with no
            // fragment and no title set here.
            shakeType = intent.getIntExtra("type_shake", 1);
            String title = intent.getStringExtra("title");
            if (shakeType == 0)
                return;
            // Other values match no case in either switch, leaving an empty screen with the
            // default title.
            showFragmentForType(shakeType);
            setupTitle(shakeType, title);
        }
    }

    public void showFragmentForType(int shakeType) {
        // Each call replaces whatever fragment is shown with a new instance, so repeated calls
        // never stack screens.
        switch (shakeType) {
            case 1:
                replaceFragment(new ShakeScoreFragment());
                break;
            case 26:
                replaceFragment(new LiveShakeFragment());
                break;
            case 27:
                replaceFragment(new ShakePrizeFragment());
                break;
        }
    }

    public void setupTitle(int shakeType, String title) {
        switch (shakeType) {
            case 1:
                setTitle(title);
                break;
            case 26:
                setTitle(title);
                setupPrizeButton(26);
                break;
            case 27:
                setTitle(title);
                setupPrizeButton(27);
                break;
        }
    }

    /**
     * The listener reads the captured type when clicked. Type 26 maps to "0" and 27 maps to "1",
     * and any other type makes the button do nothing apart from the tracing calls.
     */
    public void setupPrizeButton(final int type) {
        setTitleBarRight(R.drawable.ic_prize, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit tracing calls bracket the click work, so the exit call must
                // stay after the switch.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                switch (type) {
                    case 27:
                        ActivityLauncher.openMyLiveShakePrize(ShakeCommonActivity.this, "1");
                        break;
                    case 26:
                        ActivityLauncher.openMyLiveShakePrize(ShakeCommonActivity.this, "0");
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy on every exit, including type 0, so subscribers hear of it
        // each time this screen closes.
        EventBus.getDefault().post(new RefreshScoreEvent(""));
        super.onDestroy();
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
        // The state monitor hears about start and stop before the base callbacks run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
