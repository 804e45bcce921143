/*
 * Binds JoinDetailActivity's fields to the views in its layout, looking each one up by resource id
 * and casting it to the field's type. Four views (the join button, the picture, the position text
 * and the more-info row) also get a click listener that forwards to the activity's single onClick
 * method. That method then tells them apart by view id. unbind clears the same seventeen fields
 * that bind fills.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

/**
 * Because T is bounded by JoinDetailActivity, the binder writes the activity's fields and calls
 * onClick directly, so those members cannot be private.
 */
public class JoinDetailActivity$$ViewBinder<T extends com.belvenix.act.JoinDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout and includes the given field
    // and method description in the error. A missing view stops binding at that point instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.buttonJoin, "field 'buttonJoin' and method 'onClick'");
    target.buttonJoin = finder.castView(view, R.id.buttonJoin, "field 'buttonJoin'");
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
    // double tap on the join button calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewpic, "field 'imageViewpic' and method 'onClick'");
    target.imageViewpic = finder.castView(view, R.id.imageViewpic, "field 'imageViewpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewEnd, "field 'imageViewEnd'");
    target.imageViewEnd = finder.castView(view, R.id.imageViewEnd, "field 'imageViewEnd'");
    view = finder.findRequiredView(source, R.id.textViewJoin, "field 'textViewJoin'");
    target.textViewJoin = finder.castView(view, R.id.textViewJoin, "field 'textViewJoin'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewjifen, "field 'textViewjifen'");
    target.textViewjifen = finder.castView(view, R.id.textViewjifen, "field 'textViewjifen'");
    view = finder.findRequiredView(source, R.id.textViewStartTime, "field 'textViewStartTime'");
    target.textViewStartTime = finder.castView(view, R.id.textViewStartTime, "field 'textViewStartTime'");
    view = finder.findRequiredView(source, R.id.textViewPos, "field 'textViewPos' and method 'onClick'");
    target.textViewPos = finder.castView(view, R.id.textViewPos, "field 'textViewPos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewcontent, "field 'textViewcontent'");
    target.textViewcontent = finder.castView(view, R.id.textViewcontent, "field 'textViewcontent'");
    view = finder.findRequiredView(source, R.id.imageViewDivider4, "field 'imageViewDivider4'");
    target.imageViewDivider4 = finder.castView(view, R.id.imageViewDivider4, "field 'imageViewDivider4'");
    // The layout id is rl_MoreInfo while the field is rlMoreInfo, so both names must change
    // together if either is renamed.
    view = finder.findRequiredView(source, R.id.rl_MoreInfo, "field 'rlMoreInfo' and method 'onClick'");
    target.rlMoreInfo = finder.castView(view, R.id.rl_MoreInfo, "field 'rlMoreInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // This field is declared as a plain View, so the found view is stored without a cast.
    target.view = view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.textViewStopTime, "field 'textViewStopTime'");
    target.textViewStopTime = finder.castView(view, R.id.textViewStopTime, "field 'textViewStopTime'");
    // The progress bar's layout id is join_pro, not a name matching the field.
    view = finder.findRequiredView(source, R.id.join_pro, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.join_pro, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Nulls every field set in bind so the activity stops referring to the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.buttonJoin = null;
    target.imageViewpic = null;
    target.imageViewEnd = null;
    target.textViewJoin = null;
    target.textViewName = null;
    target.textViewjifen = null;
    target.textViewStartTime = null;
    target.textViewPos = null;
    target.textViewcontent = null;
    target.imageViewDivider4 = null;
    target.rlMoreInfo = null;
    target.view = null;
    target.scrollView = null;
    target.titlebar = null;
    target.textViewStopTime = null;
    target.progressBar = null;
    target.llContent = null;
  }
}
