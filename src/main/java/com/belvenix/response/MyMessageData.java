/*
 * One message entry with author, note, type, link and content fields.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyMessageData implements Serializable {
	public String dateline;
	public String author;
	public String note;
	public String type;
	public String authorid;
	public String nid;
	public String from_link;
	public String content_type;
	
	public String nickname;
	/**
	 * Starts as "0" on construction, while every other field here starts null until assigned.
	 */
	public String status = "0";
}
