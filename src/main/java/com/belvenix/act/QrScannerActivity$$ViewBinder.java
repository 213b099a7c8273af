/*
 * Puts the scanner view with id zxingview into QrScannerActivity's mZxingview field when the
 * layout is bound. Unbind sets that field back to null.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class QrScannerActivity$$ViewBinder<T extends QrScannerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.zxingview, "field 'mZxingview'");
        target.mZxingview = finder.castView(view, R.id.zxingview, "field 'mZxingview'");
    }

    @Override
    public void unbind(T target) {
        target.mZxingview = null;
    }
}
