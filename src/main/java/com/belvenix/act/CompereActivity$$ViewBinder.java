/*
 * Binds CompereActivity's gridViewCompere field: bind finds the required view by id in the source
 * and casts it to GridViewWithHeaderAndFooter, and unbind sets the field back to null so the
 * activity no longer holds the view.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.android.R;
import com.belvenix.widget.gridview.GridViewWithHeaderAndFooter;

// Generated code from Butter Knife. Do not modify!
public class CompereActivity$$ViewBinder<T extends CompereActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridViewCompere, "field 'gridViewCompere'");
    target.gridViewCompere = (GridViewWithHeaderAndFooter) finder.castView(view, R.id.gridViewCompere, "field 'gridViewCompere'");
  }

  @Override public void unbind(T target) {
    target.gridViewCompere = null;
  }
}
