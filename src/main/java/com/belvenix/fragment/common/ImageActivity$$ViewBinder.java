/*
 * Binds ImageActivity's views for ButterKnife. bind fills mViewPager from R.id.vp and sends taps
 * on R.id.iv_back to onViewClicked, and unbind clears the field. BaseActivity calls bind after
 * setContentView and unbind in onDestroy.
 */
package com.belvenix.fragment.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class ImageActivity$$ViewBinder<T extends com.belvenix.fragment.common.ImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id; the quoted text only names the member
    // in that error.
    view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The debouncing listener drops taps that arrive before the previous one is handled, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener stays on the view.
    target.mViewPager = null;
  }
}
