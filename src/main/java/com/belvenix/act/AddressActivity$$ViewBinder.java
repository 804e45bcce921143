/*
 * Binds AddressActivity's views for ButterKnife. bind looks up the address list and the
 * new-address button by resource id and throws if either is missing. It casts them into the
 * target's fields and sends button clicks through a debouncing listener to target.onClick. unbind
 * clears both fields.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

public class AddressActivity$$ViewBinder<T extends com.belvenix.act.AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230812, "field 'addressList'");
    target.addressList = finder.castView(view, 2131230812, "field 'addressList'");
    view = finder.findRequiredView(source, 2131230816, "field 'buttonNewAddress' and method 'onClick'");
    target.buttonNewAddress = finder.castView(view, 2131230816, "field 'buttonNewAddress'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.addressList = null;
    target.buttonNewAddress = null;
  }
}
