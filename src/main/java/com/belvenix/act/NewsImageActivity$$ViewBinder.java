/*
 * Binds the seven views of NewsImageActivity's layout to its fields by id, and clears them again
 * on unbind.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvenix.android.R;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.viewpager.HackyViewPager;

/**
 * The type parameter lets the same binder fill the fields of NewsImageActivity or of any subclass.
 */
public class NewsImageActivity$$ViewBinder<T extends NewsImageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id fails with the quoted field description
   * instead of leaving the field null. The cast uses the same id and description when a view has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_news_image, "field 'viewPager'");
    target.viewPager = (HackyViewPager) finder.castView(view, R.id.viewpager_news_image, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
    target.tvCurrent = (TextView) finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.comment, "field 'commentLayout'");
    target.commentLayout = (CommentLayout) finder.castView(view, R.id.comment, "field 'commentLayout'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tvTitle = null;
    target.tvCurrent = null;
    target.tvTotal = null;
    target.tvContent = null;
    target.scrollView = null;
    target.commentLayout = null;
  }
}
