/*
 * Carries a single msg string given at construction.
 */
package com.belvenix.entity.event;


public class RefreshScoreEvent {
    public String msg;

    public RefreshScoreEvent(String msg) {
        this.msg = msg;
    }
}
