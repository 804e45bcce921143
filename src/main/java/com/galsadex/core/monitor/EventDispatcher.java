package com.galsadex.core.monitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each BufferEvent to every listener in the order they were added. Listeners may be added
 * from other threads while an event is being dispatched.
 */
public class EventDispatcher {
    private List<BufferListener> listeners = new CopyOnWriteArrayList<BufferListener>();

    public void addListener(BufferListener listener) {
        this.listeners.add(listener);
    }

    public void dispatch(BufferEvent event) {
        for (BufferListener listener : this.listeners) {
            listener.onBufferEvent(event);
        }
    }
}
