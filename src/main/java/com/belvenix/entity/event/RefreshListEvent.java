/*
 * Carries a count, kept as a string, for a list refresh.
 */
package com.belvenix.entity.event;


public class RefreshListEvent {


    public String count;

    public RefreshListEvent(String count) {
        this.count = count;
    }
}
