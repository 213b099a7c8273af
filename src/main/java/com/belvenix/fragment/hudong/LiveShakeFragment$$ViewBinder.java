/*
 * Binds LiveShakeFragment's eight view fields and its two click handlers to layout ids, and clears
 * the fields on unbind. The voice icon gets both a field and onVoiceClick, while the close button
 * gets only onRefreshClick and no field. Each lookup fails with the quoted description if the id
 * is missing from the layout.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class LiveShakeFragment$$ViewBinder<T extends LiveShakeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shakeBg, "field 'shakeBg'");
    target.shakeBg = finder.castView(view, R.id.shakeBg, "field 'shakeBg'");
    view = finder.findRequiredView(source, R.id.imageViewFrameAnim, "field 'imageViewFrameAnim'");
    target.imageViewFrameAnim = finder.castView(view, R.id.imageViewFrameAnim, "field 'imageViewFrameAnim'");
    // The description names the field and the method together because this one view serves both.
    view = finder.findRequiredView(source, R.id.imageViewVoice, "field 'imageViewVoice' and method 'onVoiceClick'");
    target.imageViewVoice = finder.castView(view, R.id.imageViewVoice, "field 'imageViewVoice'");
    // A debounced click listener that calls the fragment's handler; target is final so the
    // anonymous class can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onVoiceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textViewTips, "field 'textViewTips'");
    target.textViewTips = finder.castView(view, R.id.textViewTips, "field 'textViewTips'");
    view = finder.findRequiredView(source, R.id.slidingDrawer1, "field 'mDrawer'");
    target.mDrawer = finder.castView(view, R.id.slidingDrawer1, "field 'mDrawer'");
    view = finder.findRequiredView(source, R.id.handle, "field 'mDrawerBtn'");
    target.mDrawerBtn = finder.castView(view, R.id.handle, "field 'mDrawerBtn'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.listViewShake, "field 'listViewShake'");
    target.listViewShake = finder.castView(view, R.id.listViewShake, "field 'listViewShake'");
    // The lookup is still required, so the layout must contain buttonClose even though no field
    // keeps it.
    view = finder.findRequiredView(source, R.id.buttonClose, "method 'onRefreshClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onRefreshClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulls the eight fields that bind assigned; the fragment's null checks on shakeBg and
    // imageViewFrameAnim in delayed callbacks depend on this after unbind.
    target.shakeBg = null;
    target.imageViewFrameAnim = null;
    target.imageViewVoice = null;
    target.textViewTips = null;
    target.mDrawer = null;
    target.mDrawerBtn = null;
    target.swipeLayout = null;
    target.listViewShake = null;
  }
}
