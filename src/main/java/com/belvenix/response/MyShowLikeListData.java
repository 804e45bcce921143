/*
 * One like entry: uid, username, nickname, header image, dateline and an is_friend string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowLikeListData implements Serializable {
	public String dateline;
	public String uid;
	public String nickname;
	public String headerimg;
	public String is_friend;
	public String username;
}
