/*
 * Shows the app's version name, opens the protocol page or the rating flow from two tappable
 * entries, and opens the pay screen on a long press of the logo. tvVersion and logo are filled in
 * by the matching view binder, which also routes both taps to onClick.
 */
package com.belvenix.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.PayActivity;
import com.belvenix.base.BaseFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.AppUtil;
import com.belvenix.util.MarketUtil;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AboutFragment extends BaseFragment {
    @Bind(R.id.tv_version) TextView tvVersion;
    @Bind(R.id.logo) ImageView logo;

    @Override protected void initViews() {
        super.initViews();
        tvVersion.setText(AppUtil.getVersionName(getMyActivity()));

        logo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                ActivityLauncher.startPage(getContext(), PayActivity.class);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @OnClick({ R.id.tv_score, R.id.tv_protocol }) public void onClick(View v) {
        // Each path through the switch reaches onClickEventExit, pairing it with this enter call.
        // Any new early return needs its own exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_protocol: {
                // The numeric argument is passed unchanged to openCommonFragment, together with
                // the protocol string resource.
                ActivityLauncher.openCommonFragment(getMyActivity(), 51,
                    getMyActivity().getString(R.string.str_protocol));
                break;
            }

            case R.id.tv_score: {
                MarketUtil.rateApp(getMyActivity());
                break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override protected int getContentView() {
        return R.layout.fragment_about;
    }
}
