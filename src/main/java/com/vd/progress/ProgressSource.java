/*
 * Supplies the current playback position and the total duration as doubles.
 */
package com.vd.progress;

public interface ProgressSource
{	
	public double getPosition();	
	public double getDuration();
}
