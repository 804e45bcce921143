/*
 * ProgressSource that also supplies a Date timestamp alongside its readings.
 */
package com.vd.progress;

import java.util.Date;

public interface TimedProgressSource extends ProgressSource
{
	public Date getTimestamp();
}
