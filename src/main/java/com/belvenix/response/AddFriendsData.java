/*
 * Serializable row of five strings; is_friend is text, not a boolean, so checks need string
 * equality.
 */
package com.belvenix.response;

import java.io.Serializable;

public class AddFriendsData implements Serializable {

	public String fuid;
	public String username;
	public String nickname;
	public String avatar;
	public String is_friend;
	
}
