/*
 * Data-free signal event; subscribers react only to its arrival.
 */
package com.belvenix.entity.event;


public class RefreshFeedbackListEvent {
    public RefreshFeedbackListEvent(){

    }
}
