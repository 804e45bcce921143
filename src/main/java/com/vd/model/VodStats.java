/*
 * Statistics for on-demand media, where a duration of -1 means no caller has set it yet.
 */
package com.vd.model;

public class VodStats extends MediaStats 
{
	public double duration=-1;
}
