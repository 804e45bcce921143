/*
 * Fills the eight bound view fields of a NativeWheelFragmentShantou from a layout source and sends
 * clicks on three views to its single onClick, while unbind clears those fields again. The Finder
 * resolves each id against the source object given to bind.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class NativeWheelFragmentShantou$$ViewBinder<T extends NativeWheelFragmentShantou> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.imageViewWheel, "field 'imageViewWheel'");
    target.imageViewWheel = finder.castView(view, R.id.imageViewWheel, "field 'imageViewWheel'");
    view = finder.findRequiredView(source, R.id.buttonStart, "field 'buttonStart' and method 'onClick'");
    target.buttonStart = finder.castView(view, R.id.buttonStart, "field 'buttonStart'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // dispatched, on top of the fragment's own isDrawing guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wheel_pro, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.wheel_pro, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.wheel_sv, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.wheel_sv, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.nslv_prize, "field 'prizeLv'");
    target.prizeLv = finder.castView(view, R.id.nslv_prize, "field 'prizeLv'");
    view = finder.findRequiredView(source, R.id.ll_wheel, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_wheel, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.iv_wheel_bg, "field 'ivWheelBg' and method 'onClick'");
    target.ivWheelBg = finder.castView(view, R.id.iv_wheel_bg, "field 'ivWheelBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ts_winner, "field 'textSwitcher'");
    target.textSwitcher = finder.castView(view, R.id.ts_winner, "field 'textSwitcher'");
    // The rules text view only gets a click listener and no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled and the listeners set in bind stay on the views, so fragment code
   * running after this must null-check the bound views, as setProgressVisibility does.
   */
  @Override public void unbind(T target) {
    target.imageViewWheel = null;
    target.buttonStart = null;
    target.progressBar = null;
    target.scrollView = null;
    target.prizeLv = null;
    target.linearLayout = null;
    target.ivWheelBg = null;
    target.textSwitcher = null;
  }
}
