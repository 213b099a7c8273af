/*
 * Binds the news screen's views: it fills the six view fields and attaches debounced click
 * listeners. The more icon calls setChannel and the empty-state button calls onRetry.
 */
package com.belvenix.fragment.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magic_indicator'");
    target.magic_indicator = finder.castView(view, R.id.magic_indicator, "field 'magic_indicator'");
    view = finder.findRequiredView(source, R.id.viewpager_news, "field 'viewpager_news'");
    target.viewpager_news = finder.castView(view, R.id.viewpager_news, "field 'viewpager_news'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.layout_empty = finder.castView(view, R.id.layout_empty, "field 'layout_empty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    // The more icon fills the mIvMore field and also receives a listener, which is why its lookup
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'setChannel'");
    target.mIvMore = finder.castView(view, R.id.iv_more, "field 'mIvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setChannel();
      }
    });
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    // The retry button has a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_empty, "method 'onRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRetry();
      }
    });
  }

  /**
   * Clears every bound field so the fragment stops referencing the old view tree; the listeners go
   * away with the views.
   */
  @Override public void unbind(T target) {
    target.magic_indicator = null;
    target.viewpager_news = null;
    target.layout_empty = null;
    target.tv_empty = null;
    target.mIvMore = null;
    target.pbLoading = null;
  }
}
