package com.belvenix.listener;

/**
 * Notified of a shake; onShake carries no sensor data.
 */
public interface ShakeObserver {
    void onShake();
}
