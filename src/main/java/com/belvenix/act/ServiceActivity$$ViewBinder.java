/*
 * Binds ServiceActivity's back-home button field to its view and sends debounced clicks to
 * backHome, which takes no view argument; unbind nulls the field.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class ServiceActivity$$ViewBinder<T extends ServiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back_home, "field 'btn_back' and method 'backHome'");
        target.btn_back = finder.castView(view, R.id.btn_back_home, "field 'btn_back'");
        // A double tap reaches backHome once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backHome();
            }
        });
    }

    @Override public void unbind(T target) {
        target.btn_back = null;
    }
}
