/*
 * Adds nothing to BaseState: begin and end just pass through to its once-only checks.
 */
package com.galsadex.core.monitor;

class StoppedState extends BaseState {
    public StoppedState(Player player) {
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
