/*
 * Binds the fragment's layout views to its fields and wires two click handlers, following
 * ButterKnife's ViewBinder contract for ShakePrizeFragment. bind looks each view up by id in
 * source, casts it to the field's type and assigns it. unbind nulls the same eight fields so the
 * fragment stops holding the view tree. bind must run after the layout is inflated, because every
 * lookup is required and fails if the view is absent.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class ShakePrizeFragment$$ViewBinder<T extends ShakePrizeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. The string passed with each id names the field or
    // method and appears in the error if a view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.shakeBg, "field 'shakeBg'");
    target.shakeBg = finder.castView(view, R.id.shakeBg, "field 'shakeBg'");
    view = finder.findRequiredView(source, R.id.imageViewFrameAnim, "field 'imageViewFrameAnim'");
    target.imageViewFrameAnim = finder.castView(view, R.id.imageViewFrameAnim, "field 'imageViewFrameAnim'");
    // imageViewVoice is both stored in a field and made clickable, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.imageViewVoice, "field 'imageViewVoice' and method 'toggleVoice'");
    target.imageViewVoice = finder.castView(view, R.id.imageViewVoice, "field 'imageViewVoice'");
    // The debouncing listener drops extra clicks that arrive before the previous one is handled,
    // so a fast double tap toggles the voice only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleVoice();
      }
    });
    view = finder.findRequiredView(source, R.id.slidingDrawer1, "field 'mDrawer'");
    target.mDrawer = finder.castView(view, R.id.slidingDrawer1, "field 'mDrawer'");
    view = finder.findRequiredView(source, R.id.handle, "field 'mDrawerBtn'");
    target.mDrawerBtn = finder.castView(view, R.id.handle, "field 'mDrawerBtn'");
    view = finder.findRequiredView(source, R.id.listViewShake, "field 'listViewShake'");
    target.listViewShake = finder.castView(view, R.id.listViewShake, "field 'listViewShake'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.textViewTips, "field 'textViewTips'");
    target.textViewTips = finder.castView(view, R.id.textViewTips, "field 'textViewTips'");
    // buttonClose is only a click target. No field keeps this view, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.buttonClose, "method 'buttonClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClose();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The click listeners stay on the views and still reference
    // target.
    target.shakeBg = null;
    target.imageViewFrameAnim = null;
    target.imageViewVoice = null;
    target.mDrawer = null;
    target.mDrawerBtn = null;
    target.listViewShake = null;
    target.swipeLayout = null;
    target.textViewTips = null;
  }
}
