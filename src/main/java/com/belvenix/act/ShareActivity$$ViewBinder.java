/*
 * Copies the four views annotated in ShareActivity from the inflated layout into its fields, and
 * clears them again on unbind. bind must run after the layout is set, and a missing id makes
 * findRequiredView fail with the quoted field name in its message.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.iv_qr, "field 'mIvQr'");
    target.mIvQr = finder.castView(view, R.id.iv_qr, "field 'mIvQr'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'mTvCode'");
    target.mTvCode = finder.castView(view, R.id.tv_code, "field 'mTvCode'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the views, so the target no longer holds them
    // after unbind.
    target.mTitlebar = null;
    target.mIvQr = null;
    target.mTvCode = null;
    target.mTvNum = null;
  }
}
