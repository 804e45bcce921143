/*
 * Carries one boolean, isShow, given at construction.
 */
package com.belvenix.entity.event;


public class ShowChannelViewEvent {
    public boolean isShow;

    public ShowChannelViewEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
