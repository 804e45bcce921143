/*
 * Carries one boolean, isDisableTouch, set at construction.
 */
package com.belvenix.entity.event;


public class TouchEvent {

    public TouchEvent(boolean isDisableTouch) {
        this.isDisableTouch = isDisableTouch;
    }

    public boolean isDisableTouch;

}
