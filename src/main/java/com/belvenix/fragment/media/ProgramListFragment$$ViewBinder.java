/*
 * Connects the views of ProgramListFragment's layout to its four annotated fields and clears them
 * again. bind looks up each id in source with findRequiredView, which reports the named field if
 * the view is absent, then casts the view to the field's type. unbind nulls the same four fields
 * so the fragment keeps no view references after teardown.
 */
package com.belvenix.fragment.media;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvenix.android.R;
import com.belvenix.widget.viewpager.SlowViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProgramListFragment$$ViewBinder<T extends ProgramListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.show_menu_tab, "field 'showMenuTab'");
    target.showMenuTab = (MagicIndicator) finder.castView(view, R.id.show_menu_tab, "field 'showMenuTab'");
    view = (View) finder.findRequiredView(source, R.id.show_menu_svp, "field 'showMenuSvp'");
    target.showMenuSvp = (SlowViewPager) finder.castView(view, R.id.show_menu_svp, "field 'showMenuSvp'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'll_content'");
    target.ll_content = (LinearLayout) finder.castView(view, R.id.content, "field 'll_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * Must cover every field that bind sets, or a stale view reference outlives unbinding.
   */
  @Override public void unbind(T target) {
    target.showMenuTab = null;
    target.showMenuSvp = null;
    target.ll_content = null;
    target.tvEmpty = null;
  }
}
