/*
 * Connects the wheel fragment's fields to views in its inflated layout and wires two of those
 * views to its click handler. bind must run after the layout exists, because each lookup is
 * required and fails with an exception naming the field when the id is absent. unbind clears every
 * reference so the fragment stops holding views after its layout is gone.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class NativeWheelFragmentStandard$$ViewBinder<T extends NativeWheelFragmentStandard> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes the same two steps: find the view by id under source, then cast it to the
   * field's declared type. The quoted text is used only in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewWheel, "field 'imageViewWheel'");
    target.imageViewWheel = finder.castView(view, R.id.imageViewWheel, "field 'imageViewWheel'");
    view = finder.findRequiredView(source, R.id.buttonStart, "field 'buttonStart' and method 'onClick'");
    target.buttonStart = finder.castView(view, R.id.buttonStart, "field 'buttonStart'");
    // The debouncing listener swallows rapid repeat taps, so a double tap on start reaches onClick
    // once; onClick then tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wheel, "field 'rlWheel'");
    target.rlWheel = finder.castView(view, R.id.rl_wheel, "field 'rlWheel'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wheel_pro, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.wheel_pro, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.wheel_sv, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.wheel_sv, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.nslv_prize, "field 'prizeLv'");
    target.prizeLv = finder.castView(view, R.id.nslv_prize, "field 'prizeLv'");
    view = finder.findRequiredView(source, R.id.nslv_winner, "field 'winnerLv'");
    target.winnerLv = finder.castView(view, R.id.nslv_winner, "field 'winnerLv'");
  }

  @Override public void unbind(T target) {
    target.imageViewWheel = null;
    target.buttonStart = null;
    target.rlWheel = null;
    target.tvRule = null;
    target.progressBar = null;
    target.scrollView = null;
    target.prizeLv = null;
    target.winnerLv = null;
  }
}
