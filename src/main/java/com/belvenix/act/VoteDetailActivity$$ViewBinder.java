/*
 * Looks up the required comment view in VoteDetailActivity's layout, casts it to the field's type
 * and assigns it on bind. unbind sets that field back to null.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.android.R;

public class VoteDetailActivity$$ViewBinder<T extends VoteDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.comment, "field 'commentLayout'");
        target.commentLayout = finder.castView(view, R.id.comment, "field 'commentLayout'");
    }

    @Override
    public void unbind(T target) {
        target.commentLayout = null;
    }
}
