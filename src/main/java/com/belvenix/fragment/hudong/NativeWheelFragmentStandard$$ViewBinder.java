/*
 * Wires the wheel fragment's bound fields to views found in its inflated layout, and routes taps
 * on the start button and the rule text into the fragment's single onClick handler. bind runs
 * first and fills eight fields in a fixed order. unbind later clears the same eight fields so the
 * fragment stops holding on to the views.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class NativeWheelFragmentStandard$$ViewBinder<T extends NativeWheelFragmentStandard> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up with findRequiredView, and the quoted description goes into the error
     * it raises when the id is absent. castView then converts the view to the declared field type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageViewWheel, "field 'imageViewWheel'");
        target.imageViewWheel = finder.castView(view, R.id.imageViewWheel, "field 'imageViewWheel'");
        view = finder.findRequiredView(source, R.id.buttonStart, "field 'buttonStart' and method 'onClick'");
        target.buttonStart = finder.castView(view, R.id.buttonStart, "field 'buttonStart'");
        // DebouncingOnClickListener filters rapid repeated taps before forwarding them.
        // buttonStart and tvRule both call the same target.onClick, which tells them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_wheel, "field 'rlWheel'");
        target.rlWheel = finder.castView(view, R.id.rl_wheel, "field 'rlWheel'");
        view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
        target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.wheel_pro, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.wheel_pro, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.wheel_sv, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.wheel_sv, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.nslv_prize, "field 'prizeLv'");
        target.prizeLv = finder.castView(view, R.id.nslv_prize, "field 'prizeLv'");
        view = finder.findRequiredView(source, R.id.nslv_winner, "field 'winnerLv'");
        target.winnerLv = finder.castView(view, R.id.nslv_winner, "field 'winnerLv'");
    }

    /**
     * Nulls exactly the fields that bind assigned, so after this call the fragment must not touch
     * them.
     */
    @Override public void unbind(T target) {
        target.imageViewWheel = null;
        target.buttonStart = null;
        target.rlWheel = null;
        target.tvRule = null;
        target.progressBar = null;
        target.scrollView = null;
        target.prizeLv = null;
        target.winnerLv = null;
    }
}
