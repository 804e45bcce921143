/*
 * Base of the playback state objects, each begun once and ended once; subclasses override begin
 * and end and call through to these so the order checks hold, and reach the player through
 * context.
 */
package com.galsadex.core.monitor;

import com.vd.log.TextTracer;

class BaseState {
    protected Boolean started = Boolean.valueOf(false);
    protected Boolean ended = Boolean.valueOf(false);

    protected Player context = null;

    public BaseState(Player player) {
        this.context = player;
    }

    public void begin(String stateName) {
        // A repeated call only logs an error: the flag is still set and nothing is thrown, so the
        // caller carries on.
        if (this.started.booleanValue()) {
            TextTracer.error("Error", "BeginHandle can only be called once.");
        }
        this.started = Boolean.valueOf(true);
    }

    public void end(String stateName) {
        if (!this.started.booleanValue()) {
            TextTracer.error("Error", "EndHandle can only be called after BeginHandle is called.");
        }
        if (this.ended.booleanValue()) {
            TextTracer.error("Error", "EndHandle can only be called once.");
        }
        this.ended = Boolean.valueOf(true);
    }

    public static BaseState create(Player player, String stateName) {
        // A null name matches no literal, since equals is called on the literals, and like any
        // unmatched name yields IdleState.
        return "buffering".equals(stateName) ? new BufferMonitor(player)
                : "error_end".equals(stateName) ? new ErrorEndState(player)
                : "preparing".equals(stateName) ? new PreparingState(player)
                : "paused".equals(stateName) ? new ErrorEndState(player)
                : "playing".equals(stateName) ? new PlayingState(player)
                : "seeking".equals(stateName) ? new SeekingState(player)
                : "stopped".equals(stateName) ? new StoppedState(player) : new IdleState(player);
    }
}
