/*
 * Binds the four views of SmsCodeVerifyFragment to its fields and forwards clicks. bind looks up
 * each view by id with findRequiredView, casts it into the matching field, and gives the
 * code-request and login views debouncing listeners that call the fragment's onClick. unbind
 * clears the same four fields.
 */
package com.belvenix.fragment.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class SmsCodeVerifyFragment$$ViewBinder<T extends com.belvenix.fragment.me.SmsCodeVerifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // The et_code field is filled from the view with id et_voice_code; the quoted text only labels
    // the field in lookup errors.
    view = finder.findRequiredView(source, R.id.et_voice_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_voice_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onClick'");
    target.tvGetVerifyCode = finder.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'");
    // DebouncingOnClickListener passes the click to doClick, which forwards the clicked view so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the views.
    target.tv_phone = null;
    target.et_code = null;
    target.tvGetVerifyCode = null;
    target.btn_login = null;
  }
}
