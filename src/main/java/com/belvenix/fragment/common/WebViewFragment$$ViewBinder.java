/*
 * Binds three required views of a WebViewFragment, looked up by resource id, into the fragment's
 * package-level fields. unbind sets the same fields back to null so the fragment no longer holds
 * the views. ButterKnife uses the quoted field description in its error if a view is missing or
 * has the wrong type.
 */
package com.belvenix.fragment.common;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;
import com.belvenix.widget.VoiceNewsBar;
import com.belvenix.widget.webview.ProgressWebView;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.webViewContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_container, "field 'webViewContainer'"), R.id.layout_container, "field 'webViewContainer'");
        target.webView = (ProgressWebView) finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'");
        target.mVoiceNewsBar = (VoiceNewsBar) finder.castView((View) finder.findRequiredView(source, R.id.vnb, "field 'mVoiceNewsBar'"), R.id.vnb, "field 'mVoiceNewsBar'");
    }

    @Override
    public void unbind(T target) {
        target.webViewContainer = null;
        target.webView = null;
        target.mVoiceNewsBar = null;
    }
}
