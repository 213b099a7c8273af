/*
 * Wires LiveFragment's eleven annotated view fields to the views of its inflated layout, and
 * clears them again later. bind looks up each id in source once the layout exists. unbind sets
 * every field back to null so the fragment drops its view references when its views go away.
 */
package com.belvenix.fragment.media;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;
import com.belvenix.widget.banner.SimpleImageBanner;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here with an
   * error naming the field. castView then casts the found view to the field's widget type and
   * fails the same way on a wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.banner = (SimpleImageBanner) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.live_srl, "field 'swipeRefreshLayout'"), R.id.live_srl, "field 'swipeRefreshLayout'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rvLiveTv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_live_tv, "field 'rvLiveTv'"), R.id.rv_live_tv, "field 'rvLiveTv'");
    target.radioTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.radio_title, "field 'radioTitle'"), R.id.radio_title, "field 'radioTitle'");
    target.rvLiveRadio = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_live_radio, "field 'rvLiveRadio'"), R.id.rv_live_radio, "field 'rvLiveRadio'");
    target.llBanner = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_banner, "field 'llBanner'"), R.id.ll_banner, "field 'llBanner'");
    target.llLiveTv = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_live_tv, "field 'llLiveTv'"), R.id.ll_live_tv, "field 'llLiveTv'");
    target.llLiveRadio = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_live_radio, "field 'llLiveRadio'"), R.id.ll_live_radio, "field 'llLiveRadio'");
    target.rvLiveVr = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_live_vr, "field 'rvLiveVr'"), R.id.rv_live_vr, "field 'rvLiveVr'");
    target.llLiveVr = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_live_vr, "field 'llLiveVr'"), R.id.ll_live_vr, "field 'llLiveVr'");
  }

  /**
   * Nulls the same eleven fields that bind set. After this, any read of them from the fragment
   * sees null, as the banner checks in onPause and onResume allow for.
   */
  @Override
  public void unbind(T target) {
    target.banner = null;
    target.swipeRefreshLayout = null;
    target.tvTitle = null;
    target.rvLiveTv = null;
    target.radioTitle = null;
    target.rvLiveRadio = null;
    target.llBanner = null;
    target.llLiveTv = null;
    target.llLiveRadio = null;
    target.rvLiveVr = null;
    target.llLiveVr = null;
  }
}
