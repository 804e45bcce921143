/*
 * Wires VodSearchActivity's view fields to its inflated layout and clears them again on unbind.
 * bind looks up each required id in the source, casts the view to the field's declared type and
 * assigns it. The voice button also gets a debounced click listener that forwards to the target's
 * onClick. bind has to run before the activity touches these fields, and unbind nulls the same
 * five fields that bind set.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class VodSearchActivity$$ViewBinder<T extends VodSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.search_lv, "field 'searchLv'");
        target.searchLv = finder.castView(view, R.id.search_lv, "field 'searchLv'");
        view = finder.findRequiredView(source, R.id.search_progress, "field 'searchProgress'");
        target.searchProgress = finder.castView(view, R.id.search_progress, "field 'searchProgress'");
        // The description names both the field and the method because this one view feeds the
        // btnVoice field and the onClick handler.
        view = finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'onClick'");
        target.btnVoice = finder.castView(view, R.id.btn_voice, "field 'btnVoice'");
        // Butter Knife's debouncing listener drops repeated taps that arrive in quick succession,
        // so one burst of taps opens the voice flow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_result_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_result_empty, "field 'tvEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.titlebar = null;
        target.searchLv = null;
        target.searchProgress = null;
        target.btnVoice = null;
        target.tvEmpty = null;
    }
}
