package com.galsadex.core.monitor;

/**
 * State after a failed load ("error_end"); BaseState.create also uses it for "paused".
 */
class ErrorEndState extends BaseState {
    public ErrorEndState(Player player) {
        super(player);
    }
}
