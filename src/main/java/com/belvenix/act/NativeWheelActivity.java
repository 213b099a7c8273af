/*
 * Shows the wheel screen. It sets the title from the Intent's "title" extra, adds a prize button
 * to the title bar, and places a wheel fragment. Both the button handler and the fragment choice
 * switch on the constant 0. As a result, the prize button opens common fragment page 14 titled
 * with the str_myprize string, and the page loads NativeWheelFragmentStandard. The lifecycle
 * overrides only report events to the tracing agent.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.NativeWheelFragmentShantou;
import com.belvenix.fragment.hudong.NativeWheelFragmentStandard;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NativeWheelActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews(){
        super.initViews();
        Intent intent = this.getIntent();
        setTitle(intent.getStringExtra("title"));

        // 奖品
        setTitleBarRight(R.drawable.ic_prize, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 版本类型固定为 0
                switch (0) {
                    case 0:
                        // NativeWheelActivity.this is required because a bare this here refers to
                        // the anonymous click listener, not the activity.
                        ActivityLauncher.openCommonFragment(NativeWheelActivity.this, 14, getString(R.string.str_myprize));
                        break;
                    case 1:
                        ActivityLauncher.openCommonFragment(NativeWheelActivity.this, 5, getString(R.string.str_myprize));
                        break;
                    default:
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Uses the same constant as the prize-button switch, so changing the variant means
        // changing both switches together.
        switch (0) {
            case 0:
                replaceFragment(new NativeWheelFragmentStandard());
                break;
            case 1:
                replaceFragment(new NativeWheelFragmentShantou());
                break;
            default:
                break;
        }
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
