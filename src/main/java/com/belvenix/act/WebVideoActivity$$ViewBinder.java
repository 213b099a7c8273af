/*
 * Binds three required views from the source to the target activity's fields by resource id,
 * casting each to the field's type. unbind sets the same three fields back to null.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;
import com.belvenix.widget.CommentLayout;

public class WebVideoActivity$$ViewBinder<T extends WebVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description the finder reports if the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.player_container, "field 'playerContainer'");
    target.playerContainer = finder.castView(view, R.id.player_container, "field 'playerContainer'");
    view = finder.findRequiredView(source, R.id.content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.comment, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.comment, "field 'commentLayout'");
  }

  @Override
  public void unbind(T target) {
    target.playerContainer = null;
    target.mLayoutContent = null;
    target.commentLayout = null;
  }
}
