/*
 * Wires PayActivity's buttons. bind looks up five required views by id and stores three of them in
 * the ksxf, ywbz and cpdg fields. It gives all five a click listener that forwards the clicked
 * view to onViewClicked. The btn_game and btn_game_test views get only the listener and are not
 * kept in fields.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ksxf, "field 'ksxf' and method 'onViewClicked'");
    target.ksxf = finder.castView(view, R.id.ksxf, "field 'ksxf'");
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ywbz, "field 'ywbz' and method 'onViewClicked'");
    target.ywbz = finder.castView(view, R.id.ywbz, "field 'ywbz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cpdg, "field 'cpdg' and method 'onViewClicked'");
    target.cpdg = finder.castView(view, R.id.cpdg, "field 'cpdg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_game, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_game_test, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three stored fields are cleared; the listeners set in bind stay on their views.
    target.ksxf = null;
    target.ywbz = null;
    target.cpdg = null;
  }
}
