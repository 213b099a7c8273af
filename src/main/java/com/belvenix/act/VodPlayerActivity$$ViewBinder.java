/*
 * Connects the views of VodPlayerActivity's layout to its fields and its click handler. bind looks
 * up each id in the source through the finder, casts the view to the field's type and assigns it;
 * the like, share and back views also get a click listener that forwards to target.onClick. unbind
 * clears the same eight fields in the same order.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.banner.AdBanner;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class VodPlayerActivity$$ViewBinder<T extends com.belvenix.act.VodPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted description
    // names the field in that error, so each string must stay in step with its field.
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.etv, "field 'etv'");
    target.etv = (ExpandableTextView) finder.castView(view, R.id.etv, "field 'etv'");
    view = (View) finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = (TextView) finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    // player_like is both a field and a click target, so its description names both, while the
    // cast below names only the field.
    view = (View) finder.findRequiredView(source, R.id.player_like, "field 'llLike' and method 'onClick'");
    target.llLike = (LinearLayout) finder.castView(view, R.id.player_like, "field 'llLike'");
    // ButterKnife's debouncing wrapper drops clicks that come in rapid succession, then passes the
    // clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.media_comment, "field 'commentLayout'");
    target.commentLayout = (CommentLayout) finder.castView(view, R.id.media_comment, "field 'commentLayout'");
    view = (View) finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = (ImageView) finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = (View) finder.findRequiredView(source, R.id.player_container, "field 'playerContainer'");
    target.playerContainer = (FrameLayout) finder.castView(view, R.id.player_container, "field 'playerContainer'");
    view = (View) finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = (AdBanner) finder.castView(view, R.id.banner, "field 'mBanner'");
    // Share and back have no field, only a listener, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.player_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.etv = null;
    target.tvLikeCount = null;
    target.llLike = null;
    target.commentLayout = null;
    target.ivLike = null;
    target.playerContainer = null;
    target.mBanner = null;
  }
}
