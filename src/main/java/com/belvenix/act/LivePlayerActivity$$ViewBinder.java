/*
 * Binds the views of LivePlayerActivity's layout to its fields and sends four clicks to its
 * onClick. bind looks up each id in source through the Finder, casts the view to the field's type
 * and assigns it. unbind clears the same ten fields. Because every lookup is required, a layout
 * without one of these ids makes bind fail instead of leaving a field null. The listeners on
 * player_multi_video, player_share, show_menu and iv_back all forward to target.onClick(v), which
 * chooses its branch by view id.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.banner.AdBanner;
import com.belvenix.widget.videoview.LiveIjkVideoView;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class LivePlayerActivity$$ViewBinder<T extends com.belvenix.act.LivePlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the raw view for each click target so the listener can be set on it directly.
    View view;
    target.ijkVideoView = finder.castView(finder.<View>findRequiredView(source, R.id.video_player, "field 'ijkVideoView'"), R.id.video_player, "field 'ijkVideoView'");
    target.tvName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.etv = finder.castView(finder.<View>findRequiredView(source, R.id.etv, "field 'etv'"), R.id.etv, "field 'etv'");
    target.commentLayout = finder.castView(finder.<View>findRequiredView(source, R.id.media_comment, "field 'commentLayout'"), R.id.media_comment, "field 'commentLayout'");
    target.playerContainer = finder.castView(finder.<View>findRequiredView(source, R.id.player_container, "field 'playerContainer'"), R.id.player_container, "field 'playerContainer'");
    target.mBanner = finder.castView(finder.<View>findRequiredView(source, R.id.banner, "field 'mBanner'"), R.id.banner, "field 'mBanner'");
    // player_multi_video is both a field and a click target, so it is looked up once and the same
    // view is cast into mMultiVideo and given a listener.
    view = finder.<View>findRequiredView(source, R.id.player_multi_video, "field 'mMultiVideo' and method 'onClick'");
    target.mMultiVideo = finder.castView(view, R.id.player_multi_video, "field 'mMultiVideo'");
    // The debouncing wrapper drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutViews = finder.castView(finder.<View>findRequiredView(source, R.id.layout_views, "field 'mLayoutViews'"), R.id.layout_views, "field 'mLayoutViews'");
    target.mTvViews = finder.castView(finder.<View>findRequiredView(source, R.id.tv_views, "field 'mTvViews'"), R.id.tv_views, "field 'mTvViews'");
    target.mDesc = finder.castView(finder.<View>findRequiredView(source, R.id.tv_desc, "field 'mDesc'"), R.id.tv_desc, "field 'mDesc'");
    // player_share, show_menu and iv_back have no fields here; only their listeners are bound.
    view = finder.<View>findRequiredView(source, R.id.player_share, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.show_menu, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.ijkVideoView = null;
    target.tvName = null;
    target.etv = null;
    target.commentLayout = null;
    target.playerContainer = null;
    target.mBanner = null;
    target.mMultiVideo = null;
    target.mLayoutViews = null;
    target.mTvViews = null;
    target.mDesc = null;
  }
}
