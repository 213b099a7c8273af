/*
 * Looks up each required view in the fragment's layout and assigns it to the matching field of the
 * target fragment. It also wires the commit button to the fragment's onClick through a click
 * listener that ignores rapid repeated taps. bind must run before the fragment touches these
 * fields, and unbind clears them again.
 */
package com.belvenix.fragment.hudong;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;
import com.belvenix.widget.listview.PageableListView;

public class CompereTieDetailFragment$$ViewBinder<T extends CompereTieDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, so a renamed or removed view id
   * fails at bind time rather than as a later null field. castView converts the view to the
   * field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTextComment, "field 'editTextComment'");
    target.editTextComment = finder.castView(view, R.id.editTextComment, "field 'editTextComment'");
    view = finder.findRequiredView(source, R.id.buttonCommit, "field 'buttonCommit' and method 'onClick'");
    target.buttonCommit = finder.castView(view, R.id.buttonCommit, "field 'buttonCommit'");
    // The same looked-up view is both stored in buttonCommit and given the listener, so the button
    // field and its click handling always refer to one view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.feedback_pro, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.feedback_pro, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Nulling every field lets code that runs after teardown, such as setContentVisibility, see null
   * views and skip them instead of touching a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.editTextComment = null;
    target.buttonCommit = null;
    target.llComment = null;
    target.listView = null;
    target.progressBar = null;
    target.llContent = null;
  }
}
