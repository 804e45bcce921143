/*
 * Butter Knife binder for WebVideoActivity. bind finds the player container and comment layout by
 * id in the source, casts them into the activity's package-visible fields, and fails if either
 * view is missing. unbind sets both fields back to null.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.belvenix.android.R;
import com.belvenix.widget.CommentLayout;

public class WebVideoActivity$$ViewBinder<T extends WebVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_container, "field 'playerContainer'");
    target.playerContainer = finder.castView(view, R.id.player_container, "field 'playerContainer'");
    view = finder.findRequiredView(source, R.id.comment, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.comment, "field 'commentLayout'");
  }

  @Override
  public void unbind(T target) {
    target.playerContainer = null;
    target.commentLayout = null;
  }
}
