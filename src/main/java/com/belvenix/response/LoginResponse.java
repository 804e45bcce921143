/*
 * Wraps one UserCenterData with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class LoginResponse implements Serializable {

	public UserCenterData data;
	public String status;
	public String message;
}
