/*
 * Binds MediaFragment's tab indicator and pager fields to their views, failing with the field's
 * name if an id is missing. unbind nulls both so no view reference outlives the layout.
 */
package com.belvenix.fragment.media;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;
import com.belvenix.widget.viewpager.SlowViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MediaFragment$$ViewBinder<T extends MediaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMagicIndicator = (MagicIndicator) finder.castView((View) finder.findRequiredView(source, R.id.media_magic_indicator, "field 'mMagicIndicator'"), R.id.media_magic_indicator, "field 'mMagicIndicator'");
    target.mSvp = (SlowViewPager) finder.castView((View) finder.findRequiredView(source, R.id.media_svp, "field 'mSvp'"), R.id.media_svp, "field 'mSvp'");
  }

  @Override
  public void unbind(T target) {
    target.mMagicIndicator = null;
    target.mSvp = null;
  }
}
