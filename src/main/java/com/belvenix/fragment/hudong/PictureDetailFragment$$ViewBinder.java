/*
 * Binds the picture pager and the title text to views by id, failing with the field name if either
 * is missing, and clears both on unbind.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class PictureDetailFragment$$ViewBinder<T extends PictureDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_vp, "field 'picVp'");
    target.picVp = finder.castView(view, R.id.pic_vp, "field 'picVp'");
    view = finder.findRequiredView(source, R.id.pic_title, "field 'picTitle'");
    target.picTitle = finder.castView(view, R.id.pic_title, "field 'picTitle'");
  }

  @Override public void unbind(T target) {
    target.picVp = null;
    target.picTitle = null;
  }
}
