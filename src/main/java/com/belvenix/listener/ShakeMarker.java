/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.belvenix.listener;

public interface ShakeMarker {
}
