/*
 * Binds the multi-video view by id and sends clicks on the back icon to onViewClick through a
 * debouncing listener, which drops repeated clicks that come in quick succession. unbind clears
 * only the view field and leaves the click listener on the back view.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class MultiVideoActivity$$ViewBinder<T extends MultiVideoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multi_video, "field 'multiVideoView'");
    target.multiVideoView = finder.castView(view, R.id.multi_video, "field 'multiVideoView'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.multiVideoView = null;
  }
}
