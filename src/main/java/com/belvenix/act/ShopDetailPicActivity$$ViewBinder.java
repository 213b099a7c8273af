/*
 * Binds ShopDetailPicActivity's imageViewShow field to its view and routes clicks on that view to
 * target.click(). The debouncing listener filters out repeated clicks that arrive in quick
 * succession. unbind clears only the field and leaves the listener on the view.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class ShopDetailPicActivity$$ViewBinder<T extends ShopDetailPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewShow, "field 'imageViewShow' and method 'click'");
    target.imageViewShow = finder.castView(view, R.id.imageViewShow, "field 'imageViewShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageViewShow = null;
  }
}
