/*
 * Event carrying the object that raised a buffer notification along with a text reason, delivered
 * through BufferListener.onBufferEvent.
 */
package com.galsadex.core.monitor;

import java.util.EventObject;

public class BufferEvent extends EventObject {

	private String reason = null;
	private Object source;

	public BufferEvent(Object source, String reason) {
		super(source);
		this.source = source;
		this.reason = reason;
	}

	@Override
	public Object getSource() {
		return this.source;
	}

	public String getReason() {
		return this.reason;
	}
	
}
