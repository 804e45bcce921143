/*
 * Connects the fragment's layout views to its fields and connects its commit button to onClick.
 * bind looks up each view by id in source through the finder, casts it into the matching field of
 * target, and sets the click listener on the commit button. unbind sets those same six fields back
 * to null. bind has to run before the fragment touches any of these fields.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class MyShowDetailFragment$$ViewBinder<T extends MyShowDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTextComment, "field 'editTextComment'");
    target.editTextComment = finder.castView(view, R.id.editTextComment, "field 'editTextComment'");
    view = finder.findRequiredView(source, R.id.buttonCommit, "field 'buttonCommit' and method 'onClick'");
    target.buttonCommit = finder.castView(view, R.id.buttonCommit, "field 'buttonCommit'");
    // ButterKnife's debouncing listener drops taps that arrive while an earlier one is still being
    // handled, so a quick double tap on commit reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.myshow_pro, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.myshow_pro, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.editTextComment = null;
    target.buttonCommit = null;
    target.listView = null;
    target.llComment = null;
    target.llContent = null;
    target.progressBar = null;
  }
}
