/*
 * Connects AboutFragment to its layout. The version text and logo are looked up by id and stored
 * in the fragment's fields. The score and protocol views are not stored; each gets a debounced
 * click listener that forwards to the fragment's onClick. Each lookup is required, so binding
 * fails if the layout lacks one of these ids.
 */
package com.belvenix.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    // The score and protocol views are looked up only to attach listeners, so neither has a field
    // to clear in unbind.
    view = finder.findRequiredView(source, R.id.tv_score, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two stored fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.logo = null;
  }
}
