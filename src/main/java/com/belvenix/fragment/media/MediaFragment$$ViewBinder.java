/*
 * Looks up the tab indicator and the pager in the layout by id, casting each to its field type and
 * throwing if either is absent; unbind sets both back to null.
 */
package com.belvenix.fragment.media;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.android.R;

public class MediaFragment$$ViewBinder<T extends MediaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.media_magic_indicator, "field 'mMagicIndicator'");
    target.mMagicIndicator = finder.castView(view, R.id.media_magic_indicator, "field 'mMagicIndicator'");
    view = finder.findRequiredView(source, R.id.media_svp, "field 'mSvp'");
    target.mSvp = finder.castView(view, R.id.media_svp, "field 'mSvp'");
  }

  @Override public void unbind(T target) {
    target.mMagicIndicator = null;
    target.mSvp = null;
  }
}
