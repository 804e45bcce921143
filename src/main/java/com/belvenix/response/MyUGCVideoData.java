/*
 * A videothumb and videoaddr string pair for one video.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyUGCVideoData implements Serializable{

	public String videothumb;
	public String videoaddr;
}
