/*
 * Binds RecordActivity's minute and second text views and its start and stop buttons to their
 * layout views, and sends clicks on both buttons to the activity's Onclick method. unbind clears
 * the four view fields and leaves the click listeners on the views.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class RecordActivity$$ViewBinder<T extends RecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required; the quoted description names the field in the error raised when
        // the layout lacks the id.
        view = finder.findRequiredView(source, R.id.min, "field 'minText'");
        target.minText = finder.castView(view, R.id.min, "field 'minText'");
        view = finder.findRequiredView(source, R.id.sec, "field 'secText'");
        target.secText = finder.castView(view, R.id.sec, "field 'secText'");
        view = finder.findRequiredView(source, R.id.btn_start, "field 'start' and method 'Onclick'");
        target.start = finder.castView(view, R.id.btn_start, "field 'start'");
        // The debouncing listener drops a repeated tap that arrives before the earlier click has
        // been handled, so Onclick does not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Onclick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_stop, "field 'stop' and method 'Onclick'");
        target.stop = finder.castView(view, R.id.btn_stop, "field 'stop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Onclick(v);
            }
        });
    }

    /**
     * Only the fields are nulled; the views keep their listeners, which still refer to the target.
     */
    @Override public void unbind(T target) {
        target.minText = null;
        target.secText = null;
        target.start = null;
        target.stop = null;
    }
}
