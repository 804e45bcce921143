/*
 * Connects HudongFragment's layout to its fields. bind looks up each required view by id in source
 * and casts it into the matching field of target. It also attaches an item-click listener to the
 * module grid that passes the clicked position to onThemeItemClick. unbind sets the same eight
 * fields back to null, so the fragment no longer refers to the old views.
 */
package com.belvenix.fragment.hudong;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.belvenix.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class HudongFragment$$ViewBinder<T extends HudongFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The grid lookup serves both the field and the click listener, which is why its description
    // names both.
    view = finder.findRequiredView(source, R.id.gv_hudong, "field 'gv_hudong' and method 'onThemeItemClick'");
    target.gv_hudong = finder.castView(view, R.id.gv_hudong, "field 'gv_hudong'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // The trace engine enter and exit calls wrap the forward, and the position p2 reaches
          // onThemeItemClick unchanged; the row id p3 is not used.
          NBSEventTraceEngine.onItemClickEnter(p1, p2, this);
          target.onThemeItemClick(p2);
          NBSEventTraceEngine.onItemClickExit();
        }
      });
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.hudong_ll, "field 'hudongLl'");
    target.hudongLl = finder.castView(view, R.id.hudong_ll, "field 'hudongLl'");
    view = finder.findRequiredView(source, R.id.hudong_rv, "field 'hudongRv'");
    target.hudongRv = finder.castView(view, R.id.hudong_rv, "field 'hudongRv'");
    view = finder.findRequiredView(source, R.id.ll_banner, "field 'llBanner'");
    target.llBanner = finder.castView(view, R.id.ll_banner, "field 'llBanner'");
    view = finder.findRequiredView(source, R.id.ll_hot, "field 'llHot'");
    target.llHot = finder.castView(view, R.id.ll_hot, "field 'llHot'");
    view = finder.findRequiredView(source, R.id.ll_module, "field 'llModule'");
    target.llModule = finder.castView(view, R.id.ll_module, "field 'llModule'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared here. A field added to bind needs a matching line
    // here, or the fragment keeps a reference to the old view.
    target.gv_hudong = null;
    target.mSwipeRefreshLayout = null;
    target.banner = null;
    target.hudongLl = null;
    target.hudongRv = null;
    target.llBanner = null;
    target.llHot = null;
    target.llModule = null;
  }
}
