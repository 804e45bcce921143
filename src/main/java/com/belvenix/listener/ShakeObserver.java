package com.belvenix.listener;

/**
 * Notified of a cancel; onCancel carries no data.
 */
public interface ShakeObserver {
    void onCancel();
}
