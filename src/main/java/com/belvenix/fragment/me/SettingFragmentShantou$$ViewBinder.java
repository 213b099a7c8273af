/*
 * Connects the settings screen's views to a SettingFragmentShantou. bind looks up each view by id
 * in the source and stores three of them in the fragment's fields. It also attaches click
 * listeners that forward taps to the fragment's handler methods. unbind clears the stored fields,
 * and bind must run before anything reads them.
 */
package com.belvenix.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class SettingFragmentShantou$$ViewBinder<T extends SettingFragmentShantou> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field or method
    // that needed it.
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'");
    target.tvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'tvCacheSize'");
    // One view is both the `layoutUser` field and the logout click target. Hiding it through
    // setUserLayoutVisibility also removes the logout action.
    view = finder.findRequiredView(source, R.id.set_tv_logout, "field 'layoutUser' and method 'showLogoutDialog'");
    target.layoutUser = finder.castView(view, R.id.set_tv_logout, "field 'layoutUser'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap opens one logout dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLogoutDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.set_layout_clear_cache, "method 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.set_tv_legal, "method 'skipToLegal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipToLegal();
      }
    });
    view = finder.findRequiredView(source, R.id.set_tv_update, "method 'chkVersionUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chkVersionUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_me_share, "method 'doShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doShare();
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
      target.tvVersionName = null;
      target.tvCacheSize = null;
      target.layoutUser = null;
  }
}
