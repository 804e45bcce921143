/*
 * One shown item with subject, message, media fields, author fields, ids and display order, all
 * strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowListData implements Serializable {
	public String subject;
	/**
	 * Counts are strings here, so they must be parsed before any arithmetic or numeric sorting.
	 */
	public String commentcount;
	public String nickname;
	public String likecount;
	public String video;
	public String dateline;
	public String tid;
	public String fid;
	public String headerimg;
	public String image;
	public String uid;
	public String username;
	public String message;
	public String displayorder;
}
