package com.vd.progress;

/**
 * Progress source that also reports the position in seconds; Player reads that instead of getPosition.
 */
public interface RatioProgressSource extends ProgressSource
{
	public double getPositionSeconds();
}
