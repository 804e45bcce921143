package com.galsadex.core.monitor;

/**
 * State for names BaseState.create does not know, and the state before preparing.
 */
class IdleState extends BaseState {
    public IdleState(Player player) {
        super(player);
    }
}
