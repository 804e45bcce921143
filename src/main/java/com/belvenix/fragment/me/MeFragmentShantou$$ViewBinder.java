/*
 * Connects MeFragmentShantou to its inflated layout. bind looks up each view by resource id in
 * source, casts it into the matching field of target, and attaches click listeners that forward to
 * the fragment's handlers. Views that only trigger a method (the layout_* rows and the set_*
 * entries other than logout) are looked up but not stored. After unbind the seven stored fields
 * are null again, so fragment code that touches them must run between the two calls.
 */
package com.belvenix.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class MeFragmentShantou$$ViewBinder<T extends com.belvenix.fragment.me.MeFragmentShantou> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is absent from source, so every id
   * listed here must exist in the layout; castView then converts the view to the field's declared
   * type. The local view is reused for each lookup, so each setOnClickListener applies to the view
   * found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    // iv_sign is both stored and clickable; its click goes to onViewClick with the view itself, so
    // the fragment can branch on getId.
    view = finder.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClick'");
    target.ivSign = finder.castView(view, R.id.iv_sign, "field 'ivSign'");
    // DebouncingOnClickListener is ButterKnife's guard against near-simultaneous repeat clicks;
    // the fragment adds its own 500 ms check on top of it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    // set_tv_logout is both the tvLogout field and the trigger for showLogoutDialog.
    view = finder.findRequiredView(source, R.id.set_tv_logout, "field 'tvLogout' and method 'showLogoutDialog'");
    target.tvLogout = finder.castView(view, R.id.set_tv_logout, "field 'tvLogout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showLogoutDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'");
    target.tvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'tvCacheSize'");
    // These five rows share onViewClick and are not kept as fields; the fragment tells them apart
    // by the id of p0.
    view = finder.findRequiredView(source, R.id.layout_user, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_exchange, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_me_share, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_my_fav, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_my_msg, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The last three entries call handlers with no arguments, so the clicked view is dropped.
    view = finder.findRequiredView(source, R.id.set_layout_clear_cache, "method 'clearCache'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clearCache();
        }
      });
    view = finder.findRequiredView(source, R.id.set_tv_legal, "method 'skipToLegal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.skipToLegal();
        }
      });
    view = finder.findRequiredView(source, R.id.set_tv_update, "method 'chkVersionUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chkVersionUpdate();
        }
      });
  }

  /**
   * Only the seven stored fields are cleared; listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvLevel = null;
    target.ivSign = null;
    target.tvVersionName = null;
    target.tvLogout = null;
    target.tvCacheSize = null;
  }
}
