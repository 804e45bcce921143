/*
 * Finds the required tv_rule view, assigns it to tvRule on bind, and sets tvRule back to null on
 * unbind.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.android.R;

public class WheelRuleFragmentStandard$$ViewBinder<T extends WheelRuleFragmentStandard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
  }

  @Override public void unbind(T target) {
    target.tvRule = null;
  }
}
