/*
 * Binds LiveFragment's nine view fields to views in its layout by id, and clears them again on
 * unbind. bind looks up each id in source through the finder, which throws when a required view is
 * absent, then casts the view to the field's type; the string argument names the field for that
 * error. The two grids also get item click listeners that pass the clicked position to
 * onLiveTVItemClick or onLiveRadioItemClick. unbind nulls every field but leaves the click
 * listeners attached to the views.
 */
package com.belvenix.fragment.media;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.belvenix.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.live_srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.live_srl, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // One lookup feeds both the field and the click listener, so the description names both for
    // the error message.
    view = finder.findRequiredView(source, R.id.gv_live_tv, "field 'gvLiveTv' and method 'onLiveTVItemClick'");
    target.gvLiveTv = finder.castView(view, R.id.gv_live_tv, "field 'gvLiveTv'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // NBSEventTraceEngine enter and exit calls bracket the forward, so the trace covers
          // exactly the fragment's handling of this position.
          NBSEventTraceEngine.onItemClickEnter(itemView, position, this);
          target.onLiveTVItemClick(position);
          NBSEventTraceEngine.onItemClickExit();
        }
      });
    view = finder.findRequiredView(source, R.id.radio_title, "field 'radioTitle'");
    target.radioTitle = finder.castView(view, R.id.radio_title, "field 'radioTitle'");
    // Same pattern as the TV grid: the view found here is cast for the field and then reused to
    // attach the radio click listener.
    view = finder.findRequiredView(source, R.id.gv_live_radio, "field 'gvLiveRadio' and method 'onLiveRadioItemClick'");
    target.gvLiveRadio = finder.castView(view, R.id.gv_live_radio, "field 'gvLiveRadio'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          NBSEventTraceEngine.onItemClickEnter(itemView, position, this);
          target.onLiveRadioItemClick(position);
          NBSEventTraceEngine.onItemClickExit();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_banner, "field 'llBanner'");
    target.llBanner = finder.castView(view, R.id.ll_banner, "field 'llBanner'");
    view = finder.findRequiredView(source, R.id.ll_live_tv, "field 'llLiveTv'");
    target.llLiveTv = finder.castView(view, R.id.ll_live_tv, "field 'llLiveTv'");
    view = finder.findRequiredView(source, R.id.ll_live_radio, "field 'llLiveRadio'");
    target.llLiveRadio = finder.castView(view, R.id.ll_live_radio, "field 'llLiveRadio'");
  }

  /**
   * After this the fragment's view fields are null, so any view access from the fragment must wait
   * for the next bind.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.swipeRefreshLayout = null;
    target.tvTitle = null;
    target.gvLiveTv = null;
    target.radioTitle = null;
    target.gvLiveRadio = null;
    target.llBanner = null;
    target.llLiveTv = null;
    target.llLiveRadio = null;
  }
}
