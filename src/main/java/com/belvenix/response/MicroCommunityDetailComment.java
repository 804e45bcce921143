/*
 * Seven string fields, among them authorid, username, nickname and avatar; dateline is text, not a
 * numeric time.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityDetailComment implements Serializable{

	public String authorid;
	public String content;
	public String dateline;
	public String title;
	public String username;
	public String nickname;
	public String avatar;

}
