/*
 * Connects CouponDetailActivity to its layout. bind looks up each required view by id in the given
 * source, casts it to the field's declared type and stores it on the activity. It also wires five
 * of those views to the activity's click or setButtonExchange methods. unbind reverses the field
 * side by setting every bound field back to null. The click wiring uses debounced listeners, so a
 * second tap arriving in quick succession is ignored. bind must run before any bound field of the
 * target is read.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;
import com.belvenix.widget.DotView;
import com.belvenix.widget.MyScrollView;

/**
 * The type parameter lets the same binder serve CouponDetailActivity or a subclass, since every
 * write goes through the target's package-visible fields.
 */
public class CouponDetailActivity$$ViewBinder<T extends com.belvenix.act.CouponDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Clears each field set in bind so the activity stops referring to views of the torn-down
   * layout; the listeners attached in bind stay on the views themselves, which this method does
   * not touch.
   */
  @Override
  public void unbind(T target) {
    target.imageViewTopImg = null;
    target.textViewName = null;
    target.imageViewDivider1 = null;
    target.textViewTips1 = null;
    target.textViewScore = null;
    target.textViewStore = null;
    target.buttonExchange = null;
    target.textViewPriceTips = null;
    target.textViewPrice = null;
    target.textViewEndTimeTips = null;
    target.textViewEndTime = null;
    target.textViewLeftTimeTips = null;
    target.textViewLeftTime = null;
    target.imageViewPosLogo = null;
    target.textViewPos = null;
    target.rlPos = null;
    target.rlbuy = null;
    target.textViewTips2 = null;
    target.imageViewDivider2 = null;
    target.textViewMoreInfoTips = null;
    target.imageViewArrow = null;
    target.rlMoreInfo = null;
    target.view = null;
    target.scrollView = null;
    target.textViewTips1Top = null;
    target.textViewScoreTop = null;
    target.textViewStoreTop = null;
    target.buttonExchangeTop = null;
    target.textViewPriceTipsTop = null;
    target.textViewPriceTop = null;
    target.textViewEndTimeTipsTop = null;
    target.textViewEndTimeTop = null;
    target.textViewLeftTimeTipsTop = null;
    target.textViewLeftTimeTop = null;
    target.imageViewPosLogoTop = null;
    target.textViewPosTop = null;
    target.rlPosTop = null;
    target.rlbuyTop = null;
    target.mTvDesc = null;
  }

  /**
   * For each field, findRequiredView fails with the given description if the id is absent from
   * source, and castView fails if the view is not of the field's type, so a layout missing any of
   * these ids or using another widget type aborts the binding.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the looked-up view for the ids that also get a click listener, so the same instance is
    // both stored on the target and given the listener.
    View view;
    // The description names both the field and the method, so a failure message points at
    // everything tied to this id.
    view = finder.findRequiredView(source, R.id.imageViewTopImg, "field 'imageViewTopImg' and method 'click'");
    target.imageViewTopImg = finder.castView(view, R.id.imageViewTopImg, "field 'imageViewTopImg'");
    // Clicks on the top image go to target.click together with the clicked view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          // clickedView is passed on unchanged; target.click switches on its id to tell the top
          // image, the position row and the more-info row apart.
          target.click(clickedView);
        }
      });
    target.textViewName = finder.castView(finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'"), R.id.textViewName, "field 'textViewName'");
    target.imageViewDivider1 = finder.castView(finder.findRequiredView(source, R.id.imageViewDivider1, "field 'imageViewDivider1'"), R.id.imageViewDivider1, "field 'imageViewDivider1'");
    target.textViewTips1 = finder.castView(finder.findRequiredView(source, R.id.textViewTips1, "field 'textViewTips1'"), R.id.textViewTips1, "field 'textViewTips1'");
    target.textViewScore = finder.castView(finder.findRequiredView(source, R.id.textViewScore, "field 'textViewScore'"), R.id.textViewScore, "field 'textViewScore'");
    target.textViewStore = finder.castView(finder.findRequiredView(source, R.id.textViewStore, "field 'textViewStore'"), R.id.textViewStore, "field 'textViewStore'");
    // This button and buttonExchange_top both end up in the same no-argument setButtonExchange, so
    // the handler cannot tell which one was tapped.
    view = finder.findRequiredView(source, R.id.buttonExchange, "field 'buttonExchange' and method 'setButtonExchange'");
    target.buttonExchange = finder.castView(view, R.id.buttonExchange, "field 'buttonExchange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.setButtonExchange();
        }
      });
    target.textViewPriceTips = finder.castView(finder.findRequiredView(source, R.id.textViewPriceTips, "field 'textViewPriceTips'"), R.id.textViewPriceTips, "field 'textViewPriceTips'");
    target.textViewPrice = finder.castView(finder.findRequiredView(source, R.id.textViewPrice, "field 'textViewPrice'"), R.id.textViewPrice, "field 'textViewPrice'");
    target.textViewEndTimeTips = finder.castView(finder.findRequiredView(source, R.id.textViewEndTimeTips, "field 'textViewEndTimeTips'"), R.id.textViewEndTimeTips, "field 'textViewEndTimeTips'");
    target.textViewEndTime = finder.castView(finder.findRequiredView(source, R.id.textViewEndTime, "field 'textViewEndTime'"), R.id.textViewEndTime, "field 'textViewEndTime'");
    target.textViewLeftTimeTips = finder.castView(finder.findRequiredView(source, R.id.textViewLeftTimeTips, "field 'textViewLeftTimeTips'"), R.id.textViewLeftTimeTips, "field 'textViewLeftTimeTips'");
    target.textViewLeftTime = finder.castView(finder.findRequiredView(source, R.id.textViewLeftTime, "field 'textViewLeftTime'"), R.id.textViewLeftTime, "field 'textViewLeftTime'");
    target.imageViewPosLogo = finder.castView(finder.findRequiredView(source, R.id.imageViewPosLogo, "field 'imageViewPosLogo'"), R.id.imageViewPosLogo, "field 'imageViewPosLogo'");
    target.textViewPos = finder.castView(finder.findRequiredView(source, R.id.textViewPos, "field 'textViewPos'"), R.id.textViewPos, "field 'textViewPos'");
    // The layout id rl_pos differs in spelling from the field rlPos; only the id has to match the
    // layout, and the field name appears only in messages.
    view = finder.findRequiredView(source, R.id.rl_pos, "field 'rlPos' and method 'click'");
    target.rlPos = finder.castView(view, R.id.rl_pos, "field 'rlPos'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.click(clickedView);
        }
      });
    // rlbuy is bound only as a field and gets no listener here.
    target.rlbuy = finder.castView(finder.findRequiredView(source, R.id.rlbuy, "field 'rlbuy'"), R.id.rlbuy, "field 'rlbuy'");
    target.textViewTips2 = finder.castView(finder.findRequiredView(source, R.id.textViewTips2, "field 'textViewTips2'"), R.id.textViewTips2, "field 'textViewTips2'");
    target.imageViewDivider2 = finder.castView(finder.findRequiredView(source, R.id.imageViewDivider2, "field 'imageViewDivider2'"), R.id.imageViewDivider2, "field 'imageViewDivider2'");
    target.textViewMoreInfoTips = finder.castView(finder.findRequiredView(source, R.id.textViewMoreInfoTips, "field 'textViewMoreInfoTips'"), R.id.textViewMoreInfoTips, "field 'textViewMoreInfoTips'");
    target.imageViewArrow = finder.castView(finder.findRequiredView(source, R.id.imageViewArrow, "field 'imageViewArrow'"), R.id.imageViewArrow, "field 'imageViewArrow'");
    // rl_MoreInfo joins rl_pos and imageViewTopImg on the shared click method.
    view = finder.findRequiredView(source, R.id.rl_MoreInfo, "field 'rlMoreInfo' and method 'click'");
    target.rlMoreInfo = finder.castView(view, R.id.rl_MoreInfo, "field 'rlMoreInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.click(clickedView);
        }
      });
    // target.view is declared as a plain View, so no castView step is needed and any widget type
    // is accepted for this id.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    // From here on the _top ids bind a second copy of the score, stock, exchange, price, time and
    // position widgets, which the activity fills with the same values as the first set.
    target.textViewTips1Top = finder.castView(finder.findRequiredView(source, R.id.textViewTips1_top, "field 'textViewTips1Top'"), R.id.textViewTips1_top, "field 'textViewTips1Top'");
    target.textViewScoreTop = finder.castView(finder.findRequiredView(source, R.id.textViewScore_top, "field 'textViewScoreTop'"), R.id.textViewScore_top, "field 'textViewScoreTop'");
    target.textViewStoreTop = finder.castView(finder.findRequiredView(source, R.id.textViewStore_top, "field 'textViewStoreTop'"), R.id.textViewStore_top, "field 'textViewStoreTop'");
    // buttonExchange_top is the only _top view that gets a listener; rl_pos_top below is bound
    // without one, unlike rl_pos.
    view = finder.findRequiredView(source, R.id.buttonExchange_top, "field 'buttonExchangeTop' and method 'setButtonExchange'");
    target.buttonExchangeTop = finder.castView(view, R.id.buttonExchange_top, "field 'buttonExchangeTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.setButtonExchange();
        }
      });
    target.textViewPriceTipsTop = finder.castView(finder.findRequiredView(source, R.id.textViewPriceTips_top, "field 'textViewPriceTipsTop'"), R.id.textViewPriceTips_top, "field 'textViewPriceTipsTop'");
    target.textViewPriceTop = finder.castView(finder.findRequiredView(source, R.id.textViewPrice_top, "field 'textViewPriceTop'"), R.id.textViewPrice_top, "field 'textViewPriceTop'");
    target.textViewEndTimeTipsTop = finder.castView(finder.findRequiredView(source, R.id.textViewEndTimeTips_top, "field 'textViewEndTimeTipsTop'"), R.id.textViewEndTimeTips_top, "field 'textViewEndTimeTipsTop'");
    target.textViewEndTimeTop = finder.castView(finder.findRequiredView(source, R.id.textViewEndTime_top, "field 'textViewEndTimeTop'"), R.id.textViewEndTime_top, "field 'textViewEndTimeTop'");
    target.textViewLeftTimeTipsTop = finder.castView(finder.findRequiredView(source, R.id.textViewLeftTimeTips_top, "field 'textViewLeftTimeTipsTop'"), R.id.textViewLeftTimeTips_top, "field 'textViewLeftTimeTipsTop'");
    target.textViewLeftTimeTop = finder.castView(finder.findRequiredView(source, R.id.textViewLeftTime_top, "field 'textViewLeftTimeTop'"), R.id.textViewLeftTime_top, "field 'textViewLeftTimeTop'");
    target.imageViewPosLogoTop = finder.castView(finder.findRequiredView(source, R.id.imageViewPosLogo_top, "field 'imageViewPosLogoTop'"), R.id.imageViewPosLogo_top, "field 'imageViewPosLogoTop'");
    target.textViewPosTop = finder.castView(finder.findRequiredView(source, R.id.textViewPos_top, "field 'textViewPosTop'"), R.id.textViewPos_top, "field 'textViewPosTop'");
    target.rlPosTop = finder.castView(finder.findRequiredView(source, R.id.rl_pos_top, "field 'rlPosTop'"), R.id.rl_pos_top, "field 'rlPosTop'");
    target.rlbuyTop = finder.castView(finder.findRequiredView(source, R.id.rlbuy_top, "field 'rlbuyTop'"), R.id.rlbuy_top, "field 'rlbuyTop'");
    // tv_desc is written by the activity only when detail data arrives.
    target.mTvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
  }
}
