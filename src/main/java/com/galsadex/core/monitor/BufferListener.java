/*
 * Callback through which buffer notifications arrive as BufferEvent objects.
 */
package com.galsadex.core.monitor;

public interface BufferListener {

	public void onBufferEvent(BufferEvent event);

}
