/*
 * One list entry with tid, fid, username, nickname, title and dateline strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyUGCListData implements Serializable{

	public String tid;
	public String fid;
	public String username;
	public String title;
	public String dateline;
	public String nickname;
}
