/*
 * Status and message with a RegisterData object as its data.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RegisterResponse_V1 implements Serializable {
	public String status;
	public String message;
	
	public RegisterData data;
}
