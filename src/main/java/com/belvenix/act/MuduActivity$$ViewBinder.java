/*
 * Binds MuduActivity's web view and full-screen video container from the layout by id, and clears
 * both references on unbind. findRequiredView fails with the quoted field description when an id
 * is missing from the layout.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class MuduActivity$$ViewBinder<T extends MuduActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.videoFullView, "field 'mVideoFullView'");
    target.mVideoFullView = finder.castView(view, R.id.videoFullView, "field 'mVideoFullView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.mVideoFullView = null;
  }
}
