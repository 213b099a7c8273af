package com.belvenix.act;

import android.text.Editable;
import android.text.TextWatcher;

class CouponTypeListActivity$3 implements TextWatcher {
    final CouponTypeListActivity activity;

    CouponTypeListActivity$3(CouponTypeListActivity couponTypeListActivity) {
        activity = couponTypeListActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Filters on every change using the full current text, so clearing the box also runs the
        // filter.
        activity.searchAdapter.filter(charsequence.toString());
    }
}
