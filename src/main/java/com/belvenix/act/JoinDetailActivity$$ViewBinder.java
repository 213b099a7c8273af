/*
 * Connects a JoinDetailActivity's bound fields to the views in its layout and wires their clicks.
 * bind looks up each view by resource id through the Finder, casts it to the field's type and
 * stores it on the target. Four of the views also get a debouncing listener that forwards to the
 * activity's single onClick, where the view id chooses the action. unbind clears the same fields,
 * so the activity stops holding the views. bind must run before the activity reads any of these
 * fields, since they are null until then.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;
import com.belvenix.widget.TitleBar;

public class JoinDetailActivity$$ViewBinder<T extends JoinDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local is reused for every lookup. findRequiredView fails with the quoted description if
   * the layout lacks the id, so a renamed or removed id shows up when binding rather than later as
   * a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so one failure message covers
    // both bindings for this view.
    view = finder.findRequiredView(source, R.id.buttonJoin, "field 'buttonJoin' and method 'onClick'");
    target.buttonJoin = finder.castView(view, R.id.buttonJoin, "field 'buttonJoin'");
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap on join sends one request. Each of the four listeners passes the clicked view on and
    // leaves the choice of action to onClick's switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewpic, "field 'imageViewpic' and method 'onClick'");
    target.imageViewpic = finder.castView(view, R.id.imageViewpic, "field 'imageViewpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewEnd, "field 'imageViewEnd'");
    target.imageViewEnd = finder.castView(view, R.id.imageViewEnd, "field 'imageViewEnd'");
    view = finder.findRequiredView(source, R.id.textViewJoin, "field 'textViewJoin'");
    target.textViewJoin = finder.castView(view, R.id.textViewJoin, "field 'textViewJoin'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewjifen, "field 'textViewjifen'");
    target.textViewjifen = finder.castView(view, R.id.textViewjifen, "field 'textViewjifen'");
    view = finder.findRequiredView(source, R.id.textViewStartTime, "field 'textViewStartTime'");
    target.textViewStartTime = finder.castView(view, R.id.textViewStartTime, "field 'textViewStartTime'");
    view = finder.findRequiredView(source, R.id.textViewPos, "field 'textViewPos' and method 'onClick'");
    target.textViewPos = finder.castView(view, R.id.textViewPos, "field 'textViewPos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewcontent, "field 'textViewcontent'");
    target.textViewcontent = finder.castView(view, R.id.textViewcontent, "field 'textViewcontent'");
    view = finder.findRequiredView(source, R.id.imageViewDivider4, "field 'imageViewDivider4'");
    target.imageViewDivider4 = finder.castView(view, R.id.imageViewDivider4, "field 'imageViewDivider4'");
    // The resource id rl_MoreInfo and the field rlMoreInfo are spelled differently, and both must
    // stay as written for the lookup and the assignment to match.
    view = finder.findRequiredView(source, R.id.rl_MoreInfo, "field 'rlMoreInfo' and method 'onClick'");
    target.rlMoreInfo = finder.castView(view, R.id.rl_MoreInfo, "field 'rlMoreInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This field is a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.textViewStopTime, "field 'textViewStopTime'");
    target.textViewStopTime = finder.castView(view, R.id.textViewStopTime, "field 'textViewStopTime'");
    // The progress bar uses the id join_pro although the field is progressBar, and ll_content
    // below feeds llContent in the same way.
    view = finder.findRequiredView(source, R.id.join_pro, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.join_pro, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Nulls every field that bind assigned. The click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.buttonJoin = null;
    target.imageViewpic = null;
    target.imageViewEnd = null;
    target.textViewJoin = null;
    target.textViewName = null;
    target.textViewjifen = null;
    target.textViewStartTime = null;
    target.textViewPos = null;
    target.textViewcontent = null;
    target.imageViewDivider4 = null;
    target.rlMoreInfo = null;
    target.view = null;
    target.scrollView = null;
    target.titlebar = null;
    target.textViewStopTime = null;
    target.progressBar = null;
    target.llContent = null;
  }
}
