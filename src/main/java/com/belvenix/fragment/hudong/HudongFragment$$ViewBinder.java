/*
 * Binds HudongFragment's seven view fields to their layout ids and clears them again. bind looks
 * up each id in the source, casts the view to the field's type and assigns it. unbind nulls the
 * same fields, so the fragment holds no views once its layout is gone.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class HudongFragment$$ViewBinder<T extends HudongFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so renaming an id in the layout breaks binding here.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_banner, "field 'llBanner'");
    target.llBanner = finder.castView(view, R.id.ll_banner, "field 'llBanner'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.layout_module, "field 'mLayoutModule'");
    target.mLayoutModule = finder.castView(view, R.id.layout_module, "field 'mLayoutModule'");
    view = finder.findRequiredView(source, R.id.rv_module, "field 'rvModule'");
    target.rvModule = finder.castView(view, R.id.rv_module, "field 'rvModule'");
    view = finder.findRequiredView(source, R.id.ll_hot, "field 'llHot'");
    target.llHot = finder.castView(view, R.id.ll_hot, "field 'llHot'");
    view = finder.findRequiredView(source, R.id.hudong_rv, "field 'hudongRv'");
    target.hudongRv = finder.castView(view, R.id.hudong_rv, "field 'hudongRv'");
  }

  @Override
  public void unbind(T target) {
    // Must null every field that bind assigned; a field added to bind but not here would keep its
    // view alive.
    target.mSwipeRefreshLayout = null;
    target.llBanner = null;
    target.banner = null;
    target.mLayoutModule = null;
    target.rvModule = null;
    target.llHot = null;
    target.hudongRv = null;
  }
}
