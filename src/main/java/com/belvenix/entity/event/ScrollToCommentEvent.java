/*
 * Fieldless signal event whose arrival alone is the message.
 */
package com.belvenix.entity.event;


public class ScrollToCommentEvent {
    public ScrollToCommentEvent(){

    }
}
