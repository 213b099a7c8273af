/*
 * Wires MyProfileActivity's profile form. Each required view is looked up by id, nine are stored
 * in the activity's fields, and six views get a debouncing click listener that calls the same
 * onClick(View). onClick tells the views apart by id. The address text and the education row are
 * both stored and clickable. unbind nulls the nine fields but leaves the listeners on the views.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class MyProfileActivity$$ViewBinder<T extends MyProfileActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's declared type and reports the quoted
    // description on a mismatch.
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'et_nickname'");
    target.et_nickname = finder.castView(view, R.id.et_nickname, "field 'et_nickname'");
    view = finder.findRequiredView(source, R.id.et_realname, "field 'et_realname'");
    target.et_realname = finder.castView(view, R.id.et_realname, "field 'et_realname'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tv_gender'");
    target.tv_gender = finder.castView(view, R.id.tv_gender, "field 'tv_gender'");
    view = finder.findRequiredView(source, R.id.tv_education, "field 'tv_education'");
    target.tv_education = finder.castView(view, R.id.tv_education, "field 'tv_education'");
    view = finder.findRequiredView(source, R.id.et_ID_code, "field 'et_ID_code'");
    target.et_ID_code = finder.castView(view, R.id.et_ID_code, "field 'et_ID_code'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    // The same view is cast into tvAddress and given the click listener, so its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_set_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = finder.castView(view, R.id.tv_set_address, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_education, "field 'mLayoutEdu' and method 'onClick'");
    target.mLayoutEdu = finder.castView(view, R.id.layout_education, "field 'mLayoutEdu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Stored only, with no listener, so the ID code row is not clickable.
    view = finder.findRequiredView(source, R.id.layout_ID_code, "field 'mLayoutId'");
    target.mLayoutId = finder.castView(view, R.id.layout_ID_code, "field 'mLayoutId'");
    // The avatar, gender, password and save views are not kept in fields. They are looked up only
    // to receive clicks, and each click forwards the clicked view so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.layout_avatar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gender, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_nickname = null;
    target.et_realname = null;
    target.tv_gender = null;
    target.tv_education = null;
    target.et_ID_code = null;
    target.iv_avatar = null;
    target.tvAddress = null;
    target.mLayoutEdu = null;
    target.mLayoutId = null;
  }
}
