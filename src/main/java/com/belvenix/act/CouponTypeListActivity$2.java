package com.belvenix.act;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Clear-button handler for the coupon search box. It only empties the text and does nothing else.
 */
@NBSInstrumented
class CouponTypeListActivity$2 implements View.OnClickListener {
    final CouponTypeListActivity activity;

    CouponTypeListActivity$2(CouponTypeListActivity couponTypeListActivity) {
        activity = couponTypeListActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.editTextSearch.setText("");
        NBSEventTraceEngine.onClickEventExit();
    }
}
