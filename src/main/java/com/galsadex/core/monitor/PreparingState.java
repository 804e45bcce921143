/*
 * A state with no behaviour of its own; begin and end only apply the once-only checks of
 * BaseState.
 */
package com.galsadex.core.monitor;

class PreparingState extends BaseState {
    public PreparingState(Player player) {
        super(player);
    }

    @Override
    public void begin(String stateName) {
        super.begin(stateName);
    }

    @Override
    public void end(String stateName) {
        super.end(stateName);
    }
}
