/*
 * Binds the four views of the shake screen into ShakeScoreFragment's package-visible fields and
 * attaches click handlers to the ad image and the voice toggle. unbind clears those field
 * references.
 */
package com.belvenix.fragment.hudong;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class ShakeScoreFragment$$ViewBinder<T extends com.belvenix.fragment.hudong.ShakeScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the layout has no view with the id, so
    // each bound id must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.shakeBg, "field 'shakeBg'");
    target.shakeBg = finder.castView(view, R.id.shakeBg, "field 'shakeBg'");
    view = finder.findRequiredView(source, R.id.imageViewFrameAnim, "field 'imageViewFrameAnim'");
    target.imageViewFrameAnim = finder.castView(view, R.id.imageViewFrameAnim, "field 'imageViewFrameAnim'");
    view = finder.findRequiredView(source, R.id.imageViewAD, "field 'imageViewAD' and method 'onclickShakeAD'");
    target.imageViewAD = finder.castView(view, R.id.imageViewAD, "field 'imageViewAD'");
    // A debouncing listener suppresses rapid repeat taps, so one tap on the ad calls
    // onclickShakeAD once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclickShakeAD();
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewVoice, "field 'imageViewVoice' and method 'viewVoice'");
    target.imageViewVoice = finder.castView(view, R.id.imageViewVoice, "field 'imageViewVoice'");
    // The voice toggle flips a stored preference, so debouncing keeps a quick double tap from
    // flipping it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewVoice();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set during bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.shakeBg = null;
    target.imageViewFrameAnim = null;
    target.imageViewAD = null;
    target.imageViewVoice = null;
  }
}
