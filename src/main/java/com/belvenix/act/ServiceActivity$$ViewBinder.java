/*
 * Puts ServiceActivity's action bar layout into a field and attaches debouncing click listeners to
 * the close and refresh icons. Both listeners call onViewClick. The icons are not kept as fields,
 * so unbind only has the action bar reference to clear.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class ServiceActivity$$ViewBinder<T extends ServiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_action_bar, "field 'mLayoutActionBar'");
        target.mLayoutActionBar = finder.castView(view, R.id.layout_action_bar, "field 'mLayoutActionBar'");
        // Only a listener is attached here, because onViewClick tells close and refresh apart by
        // view id.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_refresh, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLayoutActionBar = null;
    }
}
