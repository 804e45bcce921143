/*
 * One friend entry: fuid, fusername, nickname, avatar, dateline and messagenum, all held as
 * strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyFriendsData implements Serializable{
	public String fusername;
	public String avatar;
	public String dateline;
	public String messagenum;
	public String nickname;
	public String fuid;
}
