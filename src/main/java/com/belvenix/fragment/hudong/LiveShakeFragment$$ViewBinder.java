/*
 * Connects the views of the shake screen's layout to the fields of a LiveShakeFragment and
 * attaches its two click handlers. bind looks up each id in source through the finder, casts the
 * view to the field's type and stores it on the target. For the voice icon and the close button it
 * also sets a click listener that calls toggleVoice or buttonClose. unbind nulls the same eleven
 * fields so the fragment drops its view references, but it leaves the listeners on the views.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class LiveShakeFragment$$ViewBinder<T extends LiveShakeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids fails during bind instead of
    // leaving a null field. The quoted text names the field, or the field and method, for that
    // error.
    view = finder.findRequiredView(source, R.id.shakeBg, "field 'shakeBg'");
    target.shakeBg = finder.castView(view, R.id.shakeBg, "field 'shakeBg'");
    view = finder.findRequiredView(source, R.id.imageViewFrameAnim, "field 'imageViewFrameAnim'");
    target.imageViewFrameAnim = finder.castView(view, R.id.imageViewFrameAnim, "field 'imageViewFrameAnim'");
    // This one view fills a field and also carries a click handler, so its description names both
    // the field and toggleVoice.
    view = finder.findRequiredView(source, R.id.imageViewVoice, "field 'imageViewVoice' and method 'toggleVoice'");
    target.imageViewVoice = finder.castView(view, R.id.imageViewVoice, "field 'imageViewVoice'");
    // A debouncing listener drops rapid repeat clicks, so a double tap flips the stored voice
    // setting only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toggleVoice();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ShowMsgBox, "field 'rl_ShowMsgBox'");
    target.rl_ShowMsgBox = finder.castView(view, R.id.rl_ShowMsgBox, "field 'rl_ShowMsgBox'");
    view = finder.findRequiredView(source, R.id.editTextEnter, "field 'editTextEnter'");
    target.editTextEnter = finder.castView(view, R.id.editTextEnter, "field 'editTextEnter'");
    // Tapping the close button calls buttonClose, which reads the entered code and starts the
    // prize request.
    view = finder.findRequiredView(source, R.id.buttonClose, "field 'buttonClose' and method 'buttonClose'");
    target.buttonClose = finder.castView(view, R.id.buttonClose, "field 'buttonClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.buttonClose();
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
  }

  /**
   * Nulls exactly the fields that bind set. Using any of them after this throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.shakeBg = null;
    target.imageViewFrameAnim = null;
    target.imageViewVoice = null;
    target.rl_ShowMsgBox = null;
    target.editTextEnter = null;
    target.buttonClose = null;
    target.mDrawer = null;
    target.mDrawerBtn = null;
    target.listViewShake = null;
    target.swipeLayout = null;
    target.textViewTips = null;
  }
}
