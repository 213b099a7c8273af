/*
 * Wires MyShowDetailFragment's fields to views from its layout. bind looks up six required views
 * by resource id, casts each into the matching field of the target, and puts a debounced click
 * listener on the commit button that calls target.onClick(). unbind nulls the same six fields so
 * the fragment stops holding references to them.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class MyShowDetailFragment$$ViewBinder<T extends com.belvenix.fragment.hudong.MyShowDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTextComment, "field 'editTextComment'");
    target.editTextComment = finder.castView(view, R.id.editTextComment, "field 'editTextComment'");
    // The description string names both the field and the click method, so a failed lookup of this
    // id reports both of the uses that need the view.
    view = finder.findRequiredView(source, R.id.buttonCommit, "field 'buttonCommit' and method 'onClick'");
    target.buttonCommit = finder.castView(view, R.id.buttonCommit, "field 'buttonCommit'");
    // DebouncingOnClickListener ignores further taps that arrive before the previous one has been
    // handled, so a quick double tap on commit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.myshow_pro, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.myshow_pro, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned; the click listener stays attached to the
    // button view itself.
    target.editTextComment = null;
    target.buttonCommit = null;
    target.listView = null;
    target.llComment = null;
    target.llContent = null;
    target.progressBar = null;
  }
}
