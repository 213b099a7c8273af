/*
 * Connects the SMS code screen's views to a SmsCodeVerifyFragment. bind stores four views in the
 * fragment's fields. Both buttons get click listeners that call the same onClick(View), which
 * tells them apart by id. unbind clears the four fields.
 */
package com.belvenix.fragment.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class SmsCodeVerifyFragment$$ViewBinder<T extends SmsCodeVerifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // The view with id et_voice_code is stored in the field named et_password, which holds the
    // typed code.
    view = finder.findRequiredView(source, R.id.et_voice_code, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_voice_code, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onClick'");
    target.tvGetVerifyCode = finder.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same handler as the get-code button, so onClick has to switch on v.getId() to choose the
    // action.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
      target.tv_phone = null;
      target.et_password = null;
      target.tvGetVerifyCode = null;
      target.btn_login = null;
  }
}
