/*
 * Binds RegisterActivity's mobile, SMS code and invite code inputs and its SMS-code and register
 * buttons to their layout views. Both buttons call the same click(View) handler, which receives
 * the clicked view to tell them apart. unbind nulls all five fields.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A layout missing any of these ids fails here, with the quoted field name in the error.
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
        view = finder.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode'");
        target.etSmsCode = finder.castView(view, R.id.et_sms_code, "field 'etSmsCode'");
        view = finder.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode' and method 'click'");
        target.btnGetSmsCode = finder.castView(view, R.id.btn_get_sms_code, "field 'btnGetSmsCode'");
        // Clicks are debounced, so a fast double tap on the SMS-code button reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.et_invite_code, "field 'etInviteCode'");
        target.etInviteCode = finder.castView(view, R.id.et_invite_code, "field 'etInviteCode'");
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'click'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        // Same handler as the SMS-code button; click must branch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.etMobile = null;
        target.etSmsCode = null;
        target.btnGetSmsCode = null;
        target.etInviteCode = null;
        target.btnRegister = null;
    }
}
