/*
 * Binds GameActivity's back button. bind finds the required iv_back view in source, casts it into
 * mBack, and fails with the field description if it is absent; unbind clears the field.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class GameActivity$$ViewBinder<T extends GameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.mBack = finder.castView((View) finder.findRequiredView(source,
                        R.id.iv_back, "field 'mBack'"),
                R.id.iv_back,
                "field 'mBack'");
    }

    @Override
    public void unbind(T target) {
        target.mBack = null;
    }
}
