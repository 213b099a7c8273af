/*
 * Binds the wheel fragment's views by id into its package-visible fields and routes clicks on
 * three of them to its onClick method. bind runs the lookups in order and casts each view to its
 * field's type. unbind clears the eight fields that bind set.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class NativeWheelFragmentShantou$$ViewBinder<T extends com.belvenix.fragment.hudong.NativeWheelFragmentShantou> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's required lookup fails if the id is absent from source. The quoted text only
    // names the field or method in that error message.
    view = finder.findRequiredView(source, R.id.imageViewWheel, "field 'imageViewWheel'");
    target.imageViewWheel = finder.castView(view, R.id.imageViewWheel, "field 'imageViewWheel'");
    view = finder.findRequiredView(source, R.id.buttonStart, "field 'buttonStart' and method 'onClick'");
    target.buttonStart = finder.castView(view, R.id.buttonStart, "field 'buttonStart'");
    // The debouncing listener ignores a second click delivered before the first has finished, so a
    // double tap reaches onClick once. The same forwarding listener is used for all three
    // clickable views, and onClick tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.wheel_pro, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.wheel_pro, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.wheel_sv, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.wheel_sv, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.nslv_prize, "field 'prizeLv'");
    target.prizeLv = finder.castView(view, R.id.nslv_prize, "field 'prizeLv'");
    view = finder.findRequiredView(source, R.id.ll_wheel, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_wheel, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.iv_wheel_bg, "field 'ivWheelBg' and method 'onClick'");
    target.ivWheelBg = finder.castView(view, R.id.iv_wheel_bg, "field 'ivWheelBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ts_winner, "field 'textSwitcher'");
    target.textSwitcher = finder.castView(view, R.id.ts_winner, "field 'textSwitcher'");
    // tv_rule gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulling the fields leaves the fragment holding no views after its layout is gone. The click
   * listeners stay attached to the views themselves, not to these fields.
   */
  @Override
  public void unbind(T target) {
    target.imageViewWheel = null;
    target.buttonStart = null;
    target.progressBar = null;
    target.scrollView = null;
    target.prizeLv = null;
    target.linearLayout = null;
    target.ivWheelBg = null;
    target.textSwitcher = null;
  }
}
