/*
 * Binds PlayerActivity's ijkVideoView field to the required video_player view on bind, and sets it
 * back to null on unbind so the activity drops the view.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class PlayerActivity$$ViewBinder<T extends PlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'ijkVideoView'");
    target.ijkVideoView = finder.castView(view, R.id.video_player, "field 'ijkVideoView'");
  }

  @Override
  public void unbind(T target) {
    target.ijkVideoView = null;
  }
}
