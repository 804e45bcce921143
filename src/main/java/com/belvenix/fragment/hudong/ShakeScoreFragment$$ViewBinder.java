/*
 * Binds ShakeScoreFragment's four image views by id and wires the ad and voice views to their
 * click methods. unbind clears the same four fields. findRequiredView fails with the given
 * description if a view is absent from the layout, so fragment_shake_score must contain every one
 * of these ids.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class ShakeScoreFragment$$ViewBinder<T extends ShakeScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shakeBg, "field 'shakeBg'");
    target.shakeBg = finder.castView(view, R.id.shakeBg, "field 'shakeBg'");
    view = finder.findRequiredView(source, R.id.imageViewFrameAnim, "field 'imageViewFrameAnim'");
    target.imageViewFrameAnim = finder.castView(view, R.id.imageViewFrameAnim, "field 'imageViewFrameAnim'");
    // The description names both the field and the click method, so a missing view reports both
    // uses.
    view = finder.findRequiredView(source, R.id.imageViewAD, "field 'imageViewAD' and method 'onclickShakeAD'");
    target.imageViewAD = finder.castView(view, R.id.imageViewAD, "field 'imageViewAD'");
    // A debouncing listener drops repeated clicks that arrive in quick succession, so a double tap
    // does not open the ad twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclickShakeAD();
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewVoice, "field 'imageViewVoice' and method 'toggleVoice'");
    target.imageViewVoice = finder.castView(view, R.id.imageViewVoice, "field 'imageViewVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleVoice();
      }
    });
  }

  /**
   * Clearing the fields stops the fragment from holding views after its view hierarchy is gone.
   */
  @Override public void unbind(T target) {
    target.shakeBg = null;
    target.imageViewFrameAnim = null;
    target.imageViewAD = null;
    target.imageViewVoice = null;
  }
}
