/*
 * Connects LivePlayerActivity to its layout. bind looks up eight required views by id, casts each
 * to its field's type and stores it on the target. It also gives three clickable ids debouncing
 * listeners that all call target.onClick. unbind clears the eight field references on the target.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.android.R;

public class LivePlayerActivity$$ViewBinder<T extends com.belvenix.act.LivePlayerActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description if the layout lacks the id.
    // castView then converts the View to the field's declared type, so a widget whose type differs
    // from the field fails here, at bind time.
    view = finder.findRequiredView(source, R.id.gsy_player, "field 'gsyVideoPlayer'");
    target.gsyVideoPlayer = finder.castView(view, R.id.gsy_player, "field 'gsyVideoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.etv, "field 'etv'");
    target.etv = finder.castView(view, R.id.etv, "field 'etv'");
    view = finder.findRequiredView(source, R.id.media_comment, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.media_comment, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.player_container, "field 'playerContainer'");
    target.playerContainer = finder.castView(view, R.id.player_container, "field 'playerContainer'");
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv_ad, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.ad_time, "field 'tvADTime'");
    target.tvADTime = finder.castView(view, R.id.ad_time, "field 'tvADTime'");
    view = finder.findRequiredView(source, R.id.player_share, "method 'onClick'");
    // The share, menu and back ids all get this same debouncing listener and forward to
    // target.onClick, which switches on the view id to tell them apart.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_menu, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight field references are cleared; the click listeners set in bind stay attached
    // to their views.
    target.gsyVideoPlayer = null;
    target.tvName = null;
    target.etv = null;
    target.commentLayout = null;
    target.banner = null;
    target.playerContainer = null;
    target.ivAd = null;
    target.tvADTime = null;
  }
}
