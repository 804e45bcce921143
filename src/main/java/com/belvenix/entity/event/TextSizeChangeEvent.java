/*
 * Carries a text zoom value, which WebViewFragment passes straight to setTextZoom.
 */
package com.belvenix.entity.event;


public class TextSizeChangeEvent {
    public TextSizeChangeEvent(int textZoom) {
        this.textZoom = textZoom;
    }

    public int textZoom;

}
