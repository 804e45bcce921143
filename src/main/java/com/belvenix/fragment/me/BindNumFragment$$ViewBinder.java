/*
 * Connects BindNumFragment to its layout. The mobile and password fields, the send-code and bind
 * buttons, and the bindNum container are looked up as required views and stored in the fragment's
 * fields. Each of the two buttons is stored and also given a debounced listener that forwards the
 * clicked view to onClick, which uses the view's id to choose an action. unbind clears all five
 * fields.
 */
package com.belvenix.fragment.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class BindNumFragment$$ViewBinder<T extends BindNumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    // The same view serves both as the btnSendCode field and as the listener target, so the lookup
    // string names both uses.
    view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onClick'");
    target.btnSendCode = finder.castView(view, R.id.btn_send_code, "field 'btnSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bind button is looked up by btn_bind_phonenum but stored as btnBindNum; onClick switches
    // on this same id.
    view = finder.findRequiredView(source, R.id.btn_bind_phonenum, "field 'btnBindNum' and method 'onClick'");
    target.btnBindNum = finder.castView(view, R.id.btn_bind_phonenum, "field 'btnBindNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bindNum, "field 'll_BindNum'");
    target.ll_BindNum = finder.castView(view, R.id.ll_bindNum, "field 'll_BindNum'");
  }

  /**
   * Only field references are cleared; the click listeners remain on the buttons.
   */
  @Override public void unbind(T target) {
    target.etMobile = null;
    target.etPassword = null;
    target.btnSendCode = null;
    target.btnBindNum = null;
    target.ll_BindNum = null;
  }
}
