/*
 * Connects BindNumFragment's seven view fields to the layout and sends clicks on the send-code and
 * bind buttons to target.onClick. Every lookup is required, so a layout missing any of these ids
 * fails at bind time, and the message names the field. Each of the two buttons is stored in its
 * field, and its click listener is attached to that same found view. The other five are plain
 * field lookups.
 */
package com.belvenix.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class BindNumFragment$$ViewBinder<T extends com.belvenix.fragment.me.BindNumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    // The description names both a field and a method because this view is stored in btnSendCode
    // and also gets the click listener below.
    view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onClick'");
    target.btnSendCode = finder.castView(view, R.id.btn_send_code, "field 'btnSendCode'");
    // The debouncing listener drops rapid repeat taps, so a fast double tap on send-code reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind_phonenum, "field 'btnBindNum' and method 'onClick'");
    target.btnBindNum = finder.castView(view, R.id.btn_bind_phonenum, "field 'btnBindNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bindNum, "field 'll_BindNum'");
    target.ll_BindNum = finder.castView(view, R.id.ll_bindNum, "field 'll_BindNum'");
    // This row starts in whatever visibility the layout gives it. initViews makes it visible only
    // when the share-code flavor flag is on.
    view = finder.findRequiredView(source, R.id.ll_share_code, "field 'mLayoutShareCode'");
    target.mLayoutShareCode = finder.castView(view, R.id.ll_share_code, "field 'mLayoutShareCode'");
    view = finder.findRequiredView(source, R.id.et_share_code, "field 'mEtShareCode'");
    target.mEtShareCode = finder.castView(view, R.id.et_share_code, "field 'mEtShareCode'");
  }

  /**
   * After unbind these fields are null. setBindButtonEnabled checks btnBindNum before use for this
   * reason.
   */
  @Override public void unbind(T target) {
    target.etMobile = null;
    target.etPassword = null;
    target.btnSendCode = null;
    target.btnBindNum = null;
    target.ll_BindNum = null;
    target.mLayoutShareCode = null;
    target.mEtShareCode = null;
  }
}
