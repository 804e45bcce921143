/*
 * Holds per-media play and buffer counters, both starting at zero, and an enabled flag that starts
 * true.
 */
package com.vd.model;

public class MediaStats 
{
	private int playCount=0;
	private Boolean enabled=true;
	private int bufferCount=0;
	public Boolean getEnabled() {
		return enabled;
	}
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	public int getPlayCount() {
		return playCount;
	}
	public int getBufferCount() {
		return bufferCount;
	}
}
