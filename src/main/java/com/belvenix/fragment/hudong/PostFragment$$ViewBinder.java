/*
 * Connects a PostFragment to its inflated layout. bind looks up each required view by id, casts it
 * into the matching fragment field, and routes taps on the add-picture and send views to the
 * fragment's single onClick. unbind clears those same fields so the fragment keeps no view
 * references afterwards.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

/**
 * An injector for the {@link PostFragment}
 */
public class PostFragment$$ViewBinder<T extends PostFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the field in its message, if the id is absent, so a
        // layout missing any of these views fails here at bind time rather than later.
        target.editTextTitle = finder.castView((View) finder.findRequiredView(
                source, R.id.et_my_show_title, "field 'editTextTitle'"), R.id.et_my_show_title, "field 'editTextTitle'");
        target.editTextContent = finder.castView((View) finder.findRequiredView(
                source, R.id.editTextContent, "field 'editTextContent'"), R.id.editTextContent, "field 'editTextContent'");
        target.hlv = finder.castView((View) finder.findRequiredView(
                source, R.id.hlv, "field 'hlv'"), R.id.hlv, "field 'hlv'");
        View view = (View) finder.findRequiredView(source, R.id.iv_add_pic,
                "field 'ivAddPic' and method 'onClick'");
        target.ivAddPic = finder.castView(view, R.id.iv_add_pic, "field 'ivAddPic'");
        // Both listeners debounce repeated quick taps and pass the tapped view to onClick, which
        // picks its action by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.buttonSend,
                "field 'buttonSend' and method 'onClick'");
        target.buttonSend = finder.castView(view, R.id.buttonSend, "field 'buttonSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    @Override
    public void unbind(T target) {
        target.editTextTitle = null;
        target.editTextContent = null;
        target.hlv = null;
        target.ivAddPic = null;
        target.buttonSend = null;
    }
}
