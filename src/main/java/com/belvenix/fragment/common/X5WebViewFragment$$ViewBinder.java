/*
 * Binds the four @Bind fields of X5WebViewFragment to the views with matching ids in source, and
 * clears them again on unbind.
 */
package com.belvenix.fragment.common;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class X5WebViewFragment$$ViewBinder<T extends com.belvenix.fragment.common.X5WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from source, and the quoted field name is what
    // that failure reports.
    view = finder.findRequiredView(source, R.id.layout_container, "field 'webViewContainer'");
    target.webViewContainer = finder.castView(view, R.id.layout_container, "field 'webViewContainer'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.vnb, "field 'mVoiceNewsBar'");
    target.mVoiceNewsBar = finder.castView(view, R.id.vnb, "field 'mVoiceNewsBar'");
    view = finder.findRequiredView(source, R.id.srl, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.srl, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields stay null until bind runs again.
    target.webViewContainer = null;
    target.webView = null;
    target.mVoiceNewsBar = null;
    target.mSwipeRefreshLayout = null;
  }
}
