/*
 * One detail post with images, video address and thumb, title, content, username and dateline.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyUGCDetailPost implements Serializable {

	public MyUGCImageData[] image;
	public String videoaddr;
	public String title;
	public String dateline;
	/**
	 * Primitive int, so it is 0 when never assigned.
	 */
	public int record;
	public String content;
	public String username;
	public String videothumb;
}
