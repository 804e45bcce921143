/*
 * Binds WebViewFragment's two view fields to its layout. bind finds each id in source, casts the
 * view to the field's type and assigns it; unbind sets both fields back to null.
 */
package com.belvenix.fragment.common;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.belvenix.android.R;
import com.belvenix.widget.webview.ProgressWebView;

public class WebViewFragment$$ViewBinder<T extends com.belvenix.fragment.common.WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, naming the field in the error.
    view = finder.findRequiredView(source, R.id.layout_container, "field 'webViewContainer'");
    target.webViewContainer = (FrameLayout) finder.castView(view, R.id.layout_container, "field 'webViewContainer'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (ProgressWebView) finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webViewContainer = null;
    target.webView = null;
  }
}
