/*
 * Connects the recording layout to RecordActivity. The minute and second labels and the start and
 * stop buttons are looked up as required views and cast into the activity's fields. Each button
 * also gets a debouncing click listener that forwards to Onclick, which tells the two buttons
 * apart by view id. Unbind nulls the four fields but leaves the listeners attached to the views.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class RecordActivity$$ViewBinder<T extends RecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the inflated layout, so every id named
        // here must exist in activity_record.
        view = finder.findRequiredView(source, R.id.min, "field 'minText'");
        target.minText = finder.castView(view, R.id.min, "field 'minText'");
        view = finder.findRequiredView(source, R.id.sec, "field 'secText'");
        target.secText = finder.castView(view, R.id.sec, "field 'secText'");
        view = finder.findRequiredView(source, R.id.btn_start, "field 'start' and method 'Onclick'");
        target.start = finder.castView(view, R.id.btn_start, "field 'start'");
        // The debouncing listener filters rapid repeat taps before Onclick sees them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Onclick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_stop, "field 'stop' and method 'Onclick'");
        target.stop = finder.castView(view, R.id.btn_stop, "field 'stop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Onclick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.minText = null;
        target.secText = null;
        target.start = null;
        target.stop = null;
    }
}
