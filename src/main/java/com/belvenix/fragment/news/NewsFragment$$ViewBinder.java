/*
 * Connects NewsFragment's view fields and its two click handlers to views found by id through
 * ButterKnife's finder. bind casts each found view to its field's type, and unbind clears those
 * five fields so the fragment no longer holds the views.
 */
package com.belvenix.fragment.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

/**
 * All five views and both buttons are required. findRequiredView fails when the layout lacks any
 * of these ids. Clicks go through DebouncingOnClickListener, so back-to-back taps are filtered
 * before onRetry or toggleChannelDialog runs.
 */
public class NewsFragment$$ViewBinder<T extends com.belvenix.fragment.news.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magic_indicator'");
    target.magic_indicator = finder.castView(view, R.id.magic_indicator, "field 'magic_indicator'");
    view = finder.findRequiredView(source, R.id.viewpager_news, "field 'viewpager_news'");
    target.viewpager_news = finder.castView(view, R.id.viewpager_news, "field 'viewpager_news'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.layout_empty = finder.castView(view, R.id.layout_empty, "field 'layout_empty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.btn_empty, "method 'onRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
    // The view variable is reused; each listener is attached before the variable is overwritten.
    view = finder.findRequiredView(source, R.id.iv_more, "method 'toggleChannelDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleChannelDialog();
      }
    });
  }

  /**
   * The click listeners stay attached to their views; only the field references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.magic_indicator = null;
    target.viewpager_news = null;
    target.layout_empty = null;
    target.tv_empty = null;
    target.pbLoading = null;
  }
}
