/*
 * Pairs an int position with an int count, both given at construction.
 */
package com.belvenix.entity.event;


public class MessageCountChangeEvent {
    public MessageCountChangeEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }

    public int position;
    public int count;

}
