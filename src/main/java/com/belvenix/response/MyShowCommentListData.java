/*
 * One comment entry: uid, username, nickname, header image, message and dateline, all strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowCommentListData implements Serializable {
	public String dateline;
	public String headerimg;
	public String message;
	public String nickname;
	public String uid;
	public String username;
}
