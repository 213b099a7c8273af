package com.belvenix.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClick'");
    target.ivSign = finder.castView(view, R.id.iv_sign, "field 'ivSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unread_count, "field 'tvUnreadCount'");
    target.tvUnreadCount = finder.castView(view, R.id.tv_unread_count, "field 'tvUnreadCount'");
    view = finder.findRequiredView(source, R.id.layout_fav, "field 'mLayoutFav' and method 'onViewClick'");
    target.mLayoutFav = finder.castView(view, R.id.layout_fav, "field 'mLayoutFav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_subscribe, "field 'mLayoutSub' and method 'onViewClick'");
    target.mLayoutSub = finder.castView(view, R.id.layout_subscribe, "field 'mLayoutSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_message, "field 'mLayoutMyMsg' and method 'onViewClick'");
    target.mLayoutMyMsg = finder.castView(view, R.id.layout_my_message, "field 'mLayoutMyMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_my_sub, "field 'mViewMySub'");
    target.mViewMySub = view;
    view = finder.findRequiredView(source, R.id.view_my_fav, "field 'mViewMyFav'");
    target.mViewMyFav = view;
    view = finder.findRequiredView(source, R.id.view_my_msg, "field 'mViewMyMsg'");
    target.mViewMyMsg = view;
    view = finder.findRequiredView(source, R.id.layout_my_friend, "field 'mLayoutMyFriend' and method 'onViewClick'");
    target.mLayoutMyFriend = finder.castView(view, R.id.layout_my_friend, "field 'mLayoutMyFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_points_detail, "field 'mLayoutPointsDetail' and method 'onViewClick'");
    target.mLayoutPointsDetail = finder.castView(view, R.id.layout_points_detail, "field 'mLayoutPointsDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_points_detail, "field 'mViewPoints'");
    target.mViewPoints = view;
    view = finder.findRequiredView(source, R.id.layout_me_setting, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_profile, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_exchange, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_me_share, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_me_feedback, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvLevel = null;
    target.ivSign = null;
    target.tvUnreadCount = null;
    target.mLayoutFav = null;
    target.mLayoutSub = null;
    target.mLayoutMyMsg = null;
    target.mViewMySub = null;
    target.mViewMyFav = null;
    target.mViewMyMsg = null;
    target.mLayoutMyFriend = null;
    target.mLayoutPointsDetail = null;
    target.mViewPoints = null;
  }
}
