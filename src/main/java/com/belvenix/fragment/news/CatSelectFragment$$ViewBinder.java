/*
 * Binds the category-picker dialog's views. bind looks up the grid into gvCat and gives the
 * confirm button a debounced listener that calls onBtnClick.
 */
package com.belvenix.fragment.news;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class CatSelectFragment$$ViewBinder<T extends CatSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_cat, "field 'gvCat'");
    target.gvCat = finder.castView(view, R.id.gv_cat, "field 'gvCat'");
    view = finder.findRequiredView(source, R.id.confirm, "method 'onBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick();
      }
    });
  }

  /**
   * Only gvCat is cleared, because the confirm button is never stored in a field and needs no
   * reset.
   */
  @Override public void unbind(T target) {
    target.gvCat = null;
  }
}
