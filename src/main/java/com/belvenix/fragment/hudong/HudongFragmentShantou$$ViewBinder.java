/*
 * Looks up each of the eight views the fragment's bound fields need by resource id in the given
 * source, casts it to the field's type and stores it on the target; unbind sets the same eight
 * fields back to null. bind has to run after the layout is inflated, since findRequiredView fails
 * when an id is missing, and the quoted field name is used in that failure's message.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class HudongFragmentShantou$$ViewBinder<T extends HudongFragmentShantou> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view just long enough for castView to turn it into the
    // field's type.
    View view;
    view = finder.findRequiredView(source, R.id.rv_module, "field 'rvModule'");
    target.rvModule = finder.castView(view, R.id.rv_module, "field 'rvModule'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.hudong_ll, "field 'hudongLl'");
    target.hudongLl = finder.castView(view, R.id.hudong_ll, "field 'hudongLl'");
    view = finder.findRequiredView(source, R.id.hudong_rv, "field 'hudongRv'");
    target.hudongRv = finder.castView(view, R.id.hudong_rv, "field 'hudongRv'");
    view = finder.findRequiredView(source, R.id.ll_banner, "field 'llBanner'");
    target.llBanner = finder.castView(view, R.id.ll_banner, "field 'llBanner'");
    view = finder.findRequiredView(source, R.id.ll_hot, "field 'llHot'");
    target.llHot = finder.castView(view, R.id.ll_hot, "field 'llHot'");
    view = finder.findRequiredView(source, R.id.layout_module, "field 'mLayoutModule'");
    target.mLayoutModule = finder.castView(view, R.id.layout_module, "field 'mLayoutModule'");
  }

  @Override
  public void unbind(T target) {
    // After this the fragment's view fields are null until bind runs again, so nothing may touch
    // them in between.
    target.rvModule = null;
    target.mSwipeRefreshLayout = null;
    target.banner = null;
    target.hudongLl = null;
    target.hudongRv = null;
    target.llBanner = null;
    target.llHot = null;
    target.mLayoutModule = null;
  }
}
