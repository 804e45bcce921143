/*
 * Holds userinfo as a plain string, not a RegisterUserInfo object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RegisterData implements Serializable {
	public String userinfo;
}
