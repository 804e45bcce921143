/*
 * A Serializable user record with username and mobile strings and an int uid.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UserCenterResponse implements Serializable{

	public String username;
	public int uid;
	public String mobile;
}
