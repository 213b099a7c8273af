/*
 * Fills AddFriendFragment's list, search field and progress bar from the view source, and wires
 * the cancel view to target.onCancel. Every lookup is required, so a layout missing one of these
 * ids fails at bind time with the quoted field or method name. unbind nulls the three view fields
 * but leaves the cancel listener in place.
 */
package com.belvenix.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class AddFriendFragment$$ViewBinder<T extends com.belvenix.fragment.me.AddFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_friends, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_friends, "field 'listView'");
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.editTextSearch, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
    target.pb_loading = finder.castView(view, R.id.pb_loading, "field 'pb_loading'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onCancel is package-private. This binder can call it because it shares the fragment's
        // package.
        target.onCancel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.et_search = null;
    target.pb_loading = null;
  }
}
