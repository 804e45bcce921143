/*
 * One list entry with tid, fid, author names, title, dateline and a newcomment value, all strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityListData implements Serializable{

	public String tid;
	public String fid;
	public String username;
	public String title;
	public String dateline;
	public String newcomment;
	public String nickname;
}
