/*
 * Links CatSelectFragment's channel grid field and its confirm button to views looked up by id. A
 * missing id fails in findRequiredView. The confirm click goes through a debouncing listener
 * before it calls onBtnClick.
 */
package com.belvenix.fragment.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class CatSelectFragment$$ViewBinder<T extends com.belvenix.fragment.news.CatSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_cat, "field 'gvCat'");
    target.gvCat = finder.castView(view, R.id.gv_cat, "field 'gvCat'");
    view = finder.findRequiredView(source, R.id.confirm, "method 'onBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the grid reference is cleared; the listener set on the confirm view is left in place.
    target.gvCat = null;
  }
}
