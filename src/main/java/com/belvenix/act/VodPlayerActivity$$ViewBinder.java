/*
 * Connects VodPlayerActivity to its layout: bind looks up each view by id, casts it into the
 * matching activity field and routes clicks on the like, share and back views to the activity's
 * onClick. unbind clears the fields again. bind has to run once the layout is in place, because
 * every lookup is required.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

public class VodPlayerActivity$$ViewBinder<T extends VodPlayerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id makes binding fail with the quoted
   * description in the message instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gsy_player, "field 'mGsyVideoPlayer'");
    target.mGsyVideoPlayer = (ListGSYVideoPlayer) finder.castView(view, R.id.gsy_player, "field 'mGsyVideoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.etv, "field 'etv'");
    target.etv = (ExpandableTextView) finder.castView(view, R.id.etv, "field 'etv'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = (TextView) finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    // player_like is both stored in llLike and made clickable, so one lookup serves the field and
    // the listener.
    view = finder.findRequiredView(source, R.id.player_like, "field 'llLike' and method 'onClick'");
    target.llLike = (LinearLayout) finder.castView(view, R.id.player_like, "field 'llLike'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.media_comment, "field 'commentLayout'");
    target.commentLayout = (CommentLayout) finder.castView(view, R.id.media_comment, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = (ImageView) finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (SimpleImageBanner) finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.player_container, "field 'playerContainer'");
    target.playerContainer = (FrameLayout) finder.castView(view, R.id.player_container, "field 'playerContainer'");
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
    target.ivAd = (ImageView) finder.castView(view, R.id.iv_ad, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.ad_time, "field 'tvADTime'");
    target.tvADTime = (TextView) finder.castView(view, R.id.ad_time, "field 'tvADTime'");
    // The share and back views are only wired for clicks and are not kept in fields.
    view = finder.findRequiredView(source, R.id.player_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the eleven view fields. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mGsyVideoPlayer = null;
    target.tvName = null;
    target.etv = null;
    target.tvLikeCount = null;
    target.llLike = null;
    target.commentLayout = null;
    target.ivLike = null;
    target.banner = null;
    target.playerContainer = null;
    target.ivAd = null;
    target.tvADTime = null;
  }
}
