/*
 * Status, message and data, where data is a raw string rather than a RegisterData object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RegisterResponse implements Serializable {
	public String status;
	public String message;
	
	public String data;
}
