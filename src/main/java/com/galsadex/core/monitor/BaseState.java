package com.galsadex.core.monitor;

import com.vd.log.TextTracer;

/**
 * Lifecycle guard: begin once, then end once after begin. Violations are only logged, and the
 * flags are set anyway.
 */
class BaseState {
    protected Boolean started = Boolean.valueOf(false);
    protected Boolean ended = Boolean.valueOf(false);

    protected Player context = null;

    public BaseState(Player player) {
        this.context = player;
    }

    public void begin(String stateName) {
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

    /**
     * Selects the state by name. Any unrecognised name yields an IdleState.
     */
    public static BaseState create(Player player, String stateName) {
        return stateName == "buffering" ? new BufferMonitor(player)
                : stateName == "error_end" ? new ErrorEndState(player)
                : stateName == "preparing" ? new PreparingState(player)
                : stateName == "paused" ? new ErrorEndState(player)
                : stateName == "playing" ? new PlayingState(player)
                : stateName == "seeking" ? new SeekingState(player)
                : stateName == "stopped" ? new StoppedState(player) : new IdleState(player);
    }
}
