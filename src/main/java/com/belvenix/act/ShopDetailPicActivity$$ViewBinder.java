/*
 * Binds ShopDetailPicActivity's imageViewShow field to its layout view and sends debounced clicks
 * on it to the activity's no-argument click method; unbind clears the field.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class ShopDetailPicActivity$$ViewBinder<T extends ShopDetailPicActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A layout without this id fails at bind time.
        view = finder.findRequiredView(source, R.id.imageViewShow, "field 'imageViewShow' and method 'click'");
        target.imageViewShow = finder.castView(view, R.id.imageViewShow, "field 'imageViewShow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
    }

    @Override public void unbind(T target) {
        target.imageViewShow = null;
    }
}
