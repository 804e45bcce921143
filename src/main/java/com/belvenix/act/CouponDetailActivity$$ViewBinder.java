/*
 * Binds every view of the coupon detail layout into the matching field of a CouponDetailActivity,
 * hooks up click handlers, and clears those fields again on unbind. bind looks up each id in
 * source through the Finder. The Finder throws when a required view is absent. bind then casts the
 * view to the field's type and stores it on target. Five of the views also get a debouncing
 * listener that forwards to click or onExchangeClick. unbind nulls the same fields in the same
 * order. The layout's ids and the activity's field types must stay in step with this class, or
 * binding fails.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

/**
 * T is bounded by CouponDetailActivity so that a subclass instance can be bound as well. Writing
 * the fields directly works because they are package-visible and this class sits in the same
 * package.
 */
public class CouponDetailActivity$$ViewBinder<T extends CouponDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The last argument of each findRequiredView and castView call is only text for the failure
   * message. A missing or wrongly typed view therefore names the field and method it was meant
   * for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below captures target, not view, so
    // reassigning view after a setOnClickListener call does not change what that listener does.
    View view;
    view = finder.findRequiredView(source, R.id.imageViewTopImg, "field 'imageViewTopImg' and method 'click'");
    target.imageViewTopImg = finder.castView(view, R.id.imageViewTopImg, "field 'imageViewTopImg'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on the top
    // image reaches click once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The clicked view is passed on so click can tell this image apart from rl_pos and
          // rl_MoreInfo, which share the same handler.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.imageViewDivider1, "field 'imageViewDivider1'");
    target.imageViewDivider1 = finder.castView(view, R.id.imageViewDivider1, "field 'imageViewDivider1'");
    view = finder.findRequiredView(source, R.id.textViewTips1, "field 'textViewTips1'");
    target.textViewTips1 = finder.castView(view, R.id.textViewTips1, "field 'textViewTips1'");
    view = finder.findRequiredView(source, R.id.textViewScore, "field 'textViewScore'");
    target.textViewScore = finder.castView(view, R.id.textViewScore, "field 'textViewScore'");
    view = finder.findRequiredView(source, R.id.textViewStore, "field 'textViewStore'");
    target.textViewStore = finder.castView(view, R.id.textViewStore, "field 'textViewStore'");
    // Both exchange buttons call the same onExchangeClick, so the inline bar and the top bar
    // behave the same.
    view = finder.findRequiredView(source, R.id.buttonExchange, "field 'buttonExchange' and method 'onExchangeClick'");
    target.buttonExchange = finder.castView(view, R.id.buttonExchange, "field 'buttonExchange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // onExchangeClick takes no argument, so the clicked view is not passed on.
          target.onExchangeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textViewPriceTips, "field 'textViewPriceTips'");
    target.textViewPriceTips = finder.castView(view, R.id.textViewPriceTips, "field 'textViewPriceTips'");
    view = finder.findRequiredView(source, R.id.textViewPrice, "field 'textViewPrice'");
    target.textViewPrice = finder.castView(view, R.id.textViewPrice, "field 'textViewPrice'");
    view = finder.findRequiredView(source, R.id.textViewEndTimeTips, "field 'textViewEndTimeTips'");
    target.textViewEndTimeTips = finder.castView(view, R.id.textViewEndTimeTips, "field 'textViewEndTimeTips'");
    view = finder.findRequiredView(source, R.id.textViewEndTime, "field 'textViewEndTime'");
    target.textViewEndTime = finder.castView(view, R.id.textViewEndTime, "field 'textViewEndTime'");
    view = finder.findRequiredView(source, R.id.textViewLeftTimeTips, "field 'textViewLeftTimeTips'");
    target.textViewLeftTimeTips = finder.castView(view, R.id.textViewLeftTimeTips, "field 'textViewLeftTimeTips'");
    view = finder.findRequiredView(source, R.id.textViewLeftTime, "field 'textViewLeftTime'");
    target.textViewLeftTime = finder.castView(view, R.id.textViewLeftTime, "field 'textViewLeftTime'");
    view = finder.findRequiredView(source, R.id.imageViewPosLogo, "field 'imageViewPosLogo'");
    target.imageViewPosLogo = finder.castView(view, R.id.imageViewPosLogo, "field 'imageViewPosLogo'");
    view = finder.findRequiredView(source, R.id.textViewPos, "field 'textViewPos'");
    target.textViewPos = finder.castView(view, R.id.textViewPos, "field 'textViewPos'");
    // The layout id is rl_pos while the field is rlPos, so the lookup uses R.id.rl_pos and the
    // message names rlPos.
    view = finder.findRequiredView(source, R.id.rl_pos, "field 'rlPos' and method 'click'");
    target.rlPos = finder.castView(view, R.id.rl_pos, "field 'rlPos'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Same forwarding as the top image: click receives this row and recognises it by
          // R.id.rl_pos.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlbuy, "field 'rlbuy'");
    target.rlbuy = finder.castView(view, R.id.rlbuy, "field 'rlbuy'");
    view = finder.findRequiredView(source, R.id.textViewTips2, "field 'textViewTips2'");
    target.textViewTips2 = finder.castView(view, R.id.textViewTips2, "field 'textViewTips2'");
    view = finder.findRequiredView(source, R.id.web_view_content, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view_content, "field 'webView'");
    view = finder.findRequiredView(source, R.id.imageViewDivider2, "field 'imageViewDivider2'");
    target.imageViewDivider2 = finder.castView(view, R.id.imageViewDivider2, "field 'imageViewDivider2'");
    view = finder.findRequiredView(source, R.id.textViewMoreInfoTips, "field 'textViewMoreInfoTips'");
    target.textViewMoreInfoTips = finder.castView(view, R.id.textViewMoreInfoTips, "field 'textViewMoreInfoTips'");
    view = finder.findRequiredView(source, R.id.imageViewArrow, "field 'imageViewArrow'");
    target.imageViewArrow = finder.castView(view, R.id.imageViewArrow, "field 'imageViewArrow'");
    view = finder.findRequiredView(source, R.id.rl_MoreInfo, "field 'rlMoreInfo' and method 'click'");
    target.rlMoreInfo = finder.castView(view, R.id.rl_MoreInfo, "field 'rlMoreInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // click recognises this row by R.id.rl_MoreInfo.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The view field is typed plain View, so there is no castView step and the found view is
    // stored as it is.
    target.view = view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // From here the ids end in _top. They form a second copy of the tips, score, stock, exchange,
    // price, time and position rows, several of which the activity fills with the same values as
    // the inline copies.
    view = finder.findRequiredView(source, R.id.textViewTips1_top, "field 'textViewTips1Top'");
    target.textViewTips1Top = finder.castView(view, R.id.textViewTips1_top, "field 'textViewTips1Top'");
    view = finder.findRequiredView(source, R.id.textViewScore_top, "field 'textViewScoreTop'");
    target.textViewScoreTop = finder.castView(view, R.id.textViewScore_top, "field 'textViewScoreTop'");
    view = finder.findRequiredView(source, R.id.textViewStore_top, "field 'textViewStoreTop'");
    target.textViewStoreTop = finder.castView(view, R.id.textViewStore_top, "field 'textViewStoreTop'");
    view = finder.findRequiredView(source, R.id.buttonExchange_top, "field 'buttonExchangeTop' and method 'onExchangeClick'");
    target.buttonExchangeTop = finder.castView(view, R.id.buttonExchange_top, "field 'buttonExchangeTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The top exchange button ends in the same onExchangeClick as the inline one.
          target.onExchangeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textViewPriceTips_top, "field 'textViewPriceTipsTop'");
    target.textViewPriceTipsTop = finder.castView(view, R.id.textViewPriceTips_top, "field 'textViewPriceTipsTop'");
    view = finder.findRequiredView(source, R.id.textViewPrice_top, "field 'textViewPriceTop'");
    target.textViewPriceTop = finder.castView(view, R.id.textViewPrice_top, "field 'textViewPriceTop'");
    view = finder.findRequiredView(source, R.id.textViewEndTimeTips_top, "field 'textViewEndTimeTipsTop'");
    target.textViewEndTimeTipsTop = finder.castView(view, R.id.textViewEndTimeTips_top, "field 'textViewEndTimeTipsTop'");
    view = finder.findRequiredView(source, R.id.textViewEndTime_top, "field 'textViewEndTimeTop'");
    target.textViewEndTimeTop = finder.castView(view, R.id.textViewEndTime_top, "field 'textViewEndTimeTop'");
    view = finder.findRequiredView(source, R.id.textViewLeftTimeTips_top, "field 'textViewLeftTimeTipsTop'");
    target.textViewLeftTimeTipsTop = finder.castView(view, R.id.textViewLeftTimeTips_top, "field 'textViewLeftTimeTipsTop'");
    view = finder.findRequiredView(source, R.id.textViewLeftTime_top, "field 'textViewLeftTimeTop'");
    target.textViewLeftTimeTop = finder.castView(view, R.id.textViewLeftTime_top, "field 'textViewLeftTimeTop'");
    view = finder.findRequiredView(source, R.id.imageViewPosLogo_top, "field 'imageViewPosLogoTop'");
    target.imageViewPosLogoTop = finder.castView(view, R.id.imageViewPosLogo_top, "field 'imageViewPosLogoTop'");
    view = finder.findRequiredView(source, R.id.textViewPos_top, "field 'textViewPosTop'");
    target.textViewPosTop = finder.castView(view, R.id.textViewPos_top, "field 'textViewPosTop'");
    view = finder.findRequiredView(source, R.id.rl_pos_top, "field 'rlPosTop'");
    // Unlike rl_pos, rlPosTop and rlbuyTop get no listener here, so this binder attaches nothing
    // to them.
    target.rlPosTop = finder.castView(view, R.id.rl_pos_top, "field 'rlPosTop'");
    view = finder.findRequiredView(source, R.id.rlbuy_top, "field 'rlbuyTop'");
    target.rlbuyTop = finder.castView(view, R.id.rlbuy_top, "field 'rlbuyTop'");
  }

  /**
   * Every field that bind set is nulled, so the activity drops its references to the view tree.
   * Listeners stay attached to the views themselves. After this, any activity code that reads
   * these fields sees null.
   */
  @Override public void unbind(T target) {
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
    target.webView = null;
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
  }
}
