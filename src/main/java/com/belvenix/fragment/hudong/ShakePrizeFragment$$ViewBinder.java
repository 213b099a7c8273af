/*
 * Copies the shake-prize screen's views from the inflated layout into the fragment's fields and
 * attaches its two click handlers, then clears those fields again on unbind. bind finds each
 * required view by id and casts it to the field's type. Clicks on the voice icon and on the close
 * button are routed through a debouncing listener to the target's handler method.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class ShakePrizeFragment$$ViewBinder<T extends com.belvenix.fragment.hudong.ShakePrizeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shakeBg, "field 'shakeBg'");
    target.shakeBg = (android.widget.ImageView) finder.castView(view, R.id.shakeBg, "field 'shakeBg'");
    view = finder.findRequiredView(source, R.id.imageViewFrameAnim, "field 'imageViewFrameAnim'");
    target.imageViewFrameAnim = (android.widget.ImageView) finder.castView(view, R.id.imageViewFrameAnim, "field 'imageViewFrameAnim'");
    // One view serves two roles here: it is stored in imageViewVoice and also given a click
    // listener that calls onclick, so the description string names both.
    view = finder.findRequiredView(source, R.id.imageViewVoice, "field 'imageViewVoice' and method 'onclick'");
    target.imageViewVoice = (android.widget.ImageView) finder.castView(view, R.id.imageViewVoice, "field 'imageViewVoice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onclick();
        }
      });
    view = finder.findRequiredView(source, R.id.slidingDrawer1, "field 'mDrawer'");
    target.mDrawer = (android.widget.SlidingDrawer) finder.castView(view, R.id.slidingDrawer1, "field 'mDrawer'");
    view = finder.findRequiredView(source, R.id.handle, "field 'mDrawerBtn'");
    target.mDrawerBtn = (android.widget.Button) finder.castView(view, R.id.handle, "field 'mDrawerBtn'");
    view = finder.findRequiredView(source, R.id.listViewShake, "field 'listViewShake'");
    target.listViewShake = (android.widget.ListView) finder.castView(view, R.id.listViewShake, "field 'listViewShake'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeLayout'");
    target.swipeLayout = (android.support.v4.widget.SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.textViewTips, "field 'textViewTips'");
    target.textViewTips = (android.widget.TextView) finder.castView(view, R.id.textViewTips, "field 'textViewTips'");
    // buttonClose is found only to attach its listener; no field on the target keeps it.
    view = finder.findRequiredView(source, R.id.buttonClose, "method 'buttonClose'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.buttonClose();
        }
      });
  }

  /**
   * Only the eight view fields are set back to null; the listeners attached in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.shakeBg = null;
    target.imageViewFrameAnim = null;
    target.imageViewVoice = null;
    target.mDrawer = null;
    target.mDrawerBtn = null;
    target.listViewShake = null;
    target.swipeLayout = null;
    target.textViewTips = null;
  }
}
