/*
 * Connects the login fragment's views to its fields and click handling. bind looks up each
 * required view by id in the source and casts it into the matching field on the target. For the
 * seven clickable ids it attaches a listener that forwards to target.onClick, so one switch in the
 * fragment handles every tap. unbind sets the same twelve fields back to null. The four views that
 * only get a listener have no field, so unbind has nothing to clear for them.
 */
package com.belvenix.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener call must come directly after
    // the lookup it belongs to, because the next lookup reassigns view.
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a double
    // tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onClick'");
    target.btnSendCode = finder.castView(view, R.id.btn_send_code, "field 'btnSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_vcode, "field 'et_vcode'");
    target.et_vcode = finder.castView(view, R.id.et_vcode, "field 'et_vcode'");
    view = finder.findRequiredView(source, R.id.iv_vcode, "field 'iv_vcode' and method 'onClick'");
    target.iv_vcode = finder.castView(view, R.id.iv_vcode, "field 'iv_vcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_imagecode, "field 'llImageCode'");
    target.llImageCode = finder.castView(view, R.id.ll_imagecode, "field 'llImageCode'");
    view = finder.findRequiredView(source, R.id.ll_share_code, "field 'mLayoutShareCode'");
    target.mLayoutShareCode = finder.castView(view, R.id.ll_share_code, "field 'mLayoutShareCode'");
    view = finder.findRequiredView(source, R.id.et_share_code, "field 'mEtShareCode'");
    target.mEtShareCode = finder.castView(view, R.id.et_share_code, "field 'mEtShareCode'");
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.cb_agreement, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    view = finder.findRequiredView(source, R.id.layout_agreement, "field 'mLayoutAgreement'");
    target.mLayoutAgreement = finder.castView(view, R.id.layout_agreement, "field 'mLayoutAgreement'");
    // From here on the views get only a click listener and no field, matching the ids in the
    // fragment's @OnClick list that have no @Bind field.
    view = finder.findRequiredView(source, R.id.tv_find_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sina, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etMobile = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.btnSendCode = null;
    target.et_vcode = null;
    target.iv_vcode = null;
    target.llImageCode = null;
    target.mLayoutShareCode = null;
    target.mEtShareCode = null;
    target.mCheckBox = null;
    target.tvAgreement = null;
    target.mLayoutAgreement = null;
  }
}
