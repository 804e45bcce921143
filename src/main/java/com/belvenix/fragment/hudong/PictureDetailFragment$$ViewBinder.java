/*
 * Binds the picture fragment's pager and title fields to views in its layout, and clears them
 * again in unbind.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.android.R;

public class PictureDetailFragment$$ViewBinder<T extends PictureDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Both views are required, so a layout missing either id fails here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pic_vp, "field 'picVp'");
        target.picVp = finder.castView(view, R.id.pic_vp, "field 'picVp'");
        view = finder.findRequiredView(source, R.id.pic_title, "field 'picTitle'");
        target.picTitle = finder.castView(view, R.id.pic_title, "field 'picTitle'");
    }

    @Override public void unbind(T target) {
        target.picVp = null;
        target.picTitle = null;
    }
}
