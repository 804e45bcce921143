/*
 * A single-method callback whose trigger takes no arguments and returns nothing.
 */
package com.belvenix.listener;

public interface ShakeCallback {
    void trigger();
}
