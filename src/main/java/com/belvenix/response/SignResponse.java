/*
 * Status and message with a single SignData object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class SignResponse implements Serializable {
	public String status;
	public String message;
	
	public SignData data;
}
