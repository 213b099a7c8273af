/*
 * Binds ImageVerifyCodeFragment's phone and code inputs, the code image and the get-code button by
 * id, and routes clicks on both the image and the button to the fragment's single onClick(View)
 * through debouncing listeners. Each listener passes the clicked view, so onClick tells the two
 * apart by its id. unbind clears all four fields.
 */
package com.belvenix.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class ImageVerifyCodeFragment$$ViewBinder<T extends com.belvenix.fragment.me.ImageVerifyCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_vcode, "field 'et_vcode'");
    target.et_vcode = finder.castView(view, R.id.et_vcode, "field 'et_vcode'");
    // iv_vcode is both a field and a click target, so one lookup serves the cast and the listener.
    view = finder.findRequiredView(source, R.id.iv_vcode, "field 'iv_vcode' and method 'onClick'");
    target.iv_vcode = finder.castView(view, R.id.iv_vcode, "field 'iv_vcode'");
    // DebouncingOnClickListener ignores clicks that come too close together, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The button follows the same pattern: stored as btnGetSmsCode and wired to the same onClick.
    view = finder.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode' and method 'onClick'");
    target.btnGetSmsCode = finder.castView(view, R.id.btn_get_sms_code, "field 'btnGetSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_username = null;
    target.et_vcode = null;
    target.iv_vcode = null;
    target.btnGetSmsCode = null;
  }
}
