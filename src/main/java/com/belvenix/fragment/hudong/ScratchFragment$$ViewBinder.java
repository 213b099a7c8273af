/*
 * Attaches the scratch screen's eight views to a ScratchFragment by id and sends clicks on next to
 * its Onclick method. unbind clears the same eight fields.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class ScratchFragment$$ViewBinder<T extends ScratchFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView reports the given description when an id is absent, so the layout must
     * contain all eight ids or binding fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_scratch, "field 'layout_scratch'");
        target.layout_scratch = finder.castView(view, R.id.layout_scratch, "field 'layout_scratch'");
        view = finder.findRequiredView(source, R.id.rl_scratch, "field 'rlScratch'");
        target.rlScratch = finder.castView(view, R.id.rl_scratch, "field 'rlScratch'");
        view = finder.findRequiredView(source, R.id.textViewFirstPresent, "field 'textViewFirstPresent'");
        target.textViewFirstPresent = finder.castView(view, R.id.textViewFirstPresent, "field 'textViewFirstPresent'");
        view = finder.findRequiredView(source, R.id.textViewSecondPresent, "field 'textViewSecondPresent'");
        target.textViewSecondPresent = finder.castView(view, R.id.textViewSecondPresent, "field 'textViewSecondPresent'");
        view = finder.findRequiredView(source, R.id.textViewThirdPresent, "field 'textViewThirdPresent'");
        target.textViewThirdPresent = finder.castView(view, R.id.textViewThirdPresent, "field 'textViewThirdPresent'");
        view = finder.findRequiredView(source, R.id.textViewCount, "field 'textViewCount'");
        target.textViewCount = finder.castView(view, R.id.textViewCount, "field 'textViewCount'");
        view = finder.findRequiredView(source, R.id.main, "field 'main'");
        target.main = finder.castView(view, R.id.main, "field 'main'");
        // next is both a bound field and the click target. Onclick takes no view, so the clicked
        // view is not passed on.
        view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'Onclick'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        // Debouncing keeps a quick double tap from running Onclick twice, which would rebuild the
        // card and reload its data twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Onclick();
            }
        });
    }

    /**
     * Only the fields are cleared; the listener set on next stays on the view.
     */
    @Override
    public void unbind(T target) {
        target.layout_scratch = null;
        target.rlScratch = null;
        target.textViewFirstPresent = null;
        target.textViewSecondPresent = null;
        target.textViewThirdPresent = null;
        target.textViewCount = null;
        target.main = null;
        target.next = null;
    }
}
