/*
 * Mutable holder for a play's id, its request and whether it has ended.
 */
package com.galsadex.core.monitor;

import com.vd.model.PlayRequest;

public class PlayInfo {
	public String playId = null;
	public PlayRequest request = null;
	public Boolean ended = false;
}
