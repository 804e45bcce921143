/*
 * Connects a ScratchFragment to its inflated layout. bind finds each required view by id, casts it
 * into the fragment field, and makes a tap on the next view start a new round through
 * startNextRound. unbind later sets every one of those fields back to null, so the fragment holds
 * no views once they are gone.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

/**
 * An injector for the {@link ScratchFragment}
 */
public class ScratchFragment$$ViewBinder<T extends ScratchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the field in its message, if the id is missing from the
        // layout, so a layout lacking any of these views fails at bind time.
        target.layout_scratch = finder.castView((View) finder.findRequiredView(
                source, R.id.layout_scratch, "field 'layout_scratch'"), R.id.layout_scratch, "field 'layout_scratch'");
        target.rlScratch = finder.castView((View) finder.findRequiredView(
                source, R.id.rl_scratch, "field 'rlScratch'"), R.id.rl_scratch, "field 'rlScratch'");
        target.textViewFirstPresent = finder.castView((View) finder.findRequiredView(
                source, R.id.textViewFirstPresent, "field 'textViewFirstPresent'"), R.id.textViewFirstPresent, "field 'textViewFirstPresent'");
        target.textViewSecondPresent = finder.castView((View) finder.findRequiredView(
                source, R.id.textViewSecondPresent, "field 'textViewSecondPresent'"), R.id.textViewSecondPresent, "field 'textViewSecondPresent'");
        target.textViewThirdPresent = finder.castView((View) finder.findRequiredView(
                source, R.id.textViewThirdPresent, "field 'textViewThirdPresent'"), R.id.textViewThirdPresent, "field 'textViewThirdPresent'");
        target.textViewCount = finder.castView((View) finder.findRequiredView(
                source, R.id.textViewCount, "field 'textViewCount'"), R.id.textViewCount, "field 'textViewCount'");
        target.main = finder.castView((View) finder.findRequiredView(
                source, R.id.main, "field 'main'"), R.id.main, "field 'main'");
        // One lookup serves both the next field and its click listener. The debouncing listener
        // ignores repeated quick taps, so a double tap does not reset and reload the card twice.
        View view = (View) finder.findRequiredView(source, R.id.next, "field 'next' and method 'startNextRound'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startNextRound();
            }
        });
    }
    @Override
    public void unbind(T target) {
        // Clears each bound field, including next and main, which the card's touch and reveal
        // listeners also use.
        target.layout_scratch = null;
        target.rlScratch = null;
        target.textViewFirstPresent = null;
        target.textViewSecondPresent = null;
        target.textViewThirdPresent = null;
        target.textViewCount = null;
        target.main = null;
        target.next = null;
    }
}
