/*
 * Marker subtype of ProgressSource taken by LivePlayer, adding no methods.
 */
package com.vd.progress;

public interface ProgressInfo extends ProgressSource
{
}
