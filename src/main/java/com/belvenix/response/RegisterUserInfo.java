/*
 * Username and password strings plus a uid int that defaults to 0.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RegisterUserInfo implements Serializable {
	public String username;
	public String password;
	public int uid;
}
