package com.vd.progress;

/**
 * Progress source that also reports a ratio alongside position and duration.
 */
public interface RatioProgressSource extends ProgressSource
{
	public double getRatio();
}
