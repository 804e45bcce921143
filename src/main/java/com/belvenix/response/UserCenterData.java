/*
 * A Serializable user record of uid, username, mobile and nickname, all held as strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UserCenterData implements Serializable{

	public String uid;
	public String username;
	public String mobile;
	public String nickname;
}
