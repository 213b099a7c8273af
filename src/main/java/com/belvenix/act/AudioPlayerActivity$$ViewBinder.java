/*
 * Fills each view field of an AudioPlayerActivity from a layout root and clears those fields
 * again. bind looks up every required view ID in source, casts it to the field's declared type and
 * stores it on target. Four of the views (play button, share, menu, back) also get a click
 * listener that forwards to target.onClick. unbind nulls the same thirteen fields but leaves the
 * listeners attached to the views.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;
import com.belvenix.widget.CircleImageView;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.banner.AdBanner;
import com.ms.square.android.expandabletextview.ExpandableTextView;

/**
 * Typed on T so that the same binder serves AudioPlayerActivity and any subclass whose fields it
 * can reach.
 */
public class AudioPlayerActivity$$ViewBinder<T extends AudioPlayerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an ID is absent from source, so a layout missing any of these
   * views fails here. The quoted string names the field and appears in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandable_text, "field 'expandableText'");
    target.expandableText = finder.castView(view, R.id.expandable_text, "field 'expandableText'");
    view = finder.findRequiredView(source, R.id.expand_collapse, "field 'expandCollapse'");
    target.expandCollapse = finder.castView(view, R.id.expand_collapse, "field 'expandCollapse'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.iv_audio_cd_card, "field 'ivCDcard'");
    target.ivCDcard = finder.castView(view, R.id.iv_audio_cd_card, "field 'ivCDcard'");
    // The description mentions both the field and the onClick method because this one view
    // supplies both.
    view = finder.findRequiredView(source, R.id.iv_audio_play, "field 'ivPlayOrPause' and method 'onClick'");
    target.ivPlayOrPause = finder.castView(view, R.id.iv_audio_play, "field 'ivPlayOrPause'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has
    // finished dispatching. This keeps a double tap from sending two play or pause requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.etv, "field 'etv'");
    target.etv = finder.castView(view, R.id.etv, "field 'etv'");
    // The share view is bound as a LinearLayout, and the whole row receives the click.
    view = finder.findRequiredView(source, R.id.player_share, "field 'llShare' and method 'onClick'");
    target.llShare = finder.castView(view, R.id.player_share, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.show_menu, "field 'llShowMenu' and method 'onClick'");
    target.llShowMenu = finder.castView(view, R.id.show_menu, "field 'llShowMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.media_comment, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.media_comment, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.layout_player, "field 'mLayoutPlayer'");
    target.mLayoutPlayer = finder.castView(view, R.id.layout_player, "field 'mLayoutPlayer'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.tv_desc, "field 'mDesc'");
  }

  /**
   * Only the field references are cleared here. The listeners set in bind still reference target
   * until the views themselves are discarded.
   */
  @Override public void unbind(T target) {
    target.expandableText = null;
    target.expandCollapse = null;
    target.mBanner = null;
    target.ivCDcard = null;
    target.ivPlayOrPause = null;
    target.tvName = null;
    target.etv = null;
    target.llShare = null;
    target.llShowMenu = null;
    target.ivBack = null;
    target.commentLayout = null;
    target.mLayoutPlayer = null;
    target.mDesc = null;
  }
}
