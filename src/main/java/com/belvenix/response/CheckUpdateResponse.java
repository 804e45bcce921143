/*
 * Status and message strings with a TimeResponse object as its data payload.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CheckUpdateResponse implements Serializable {

	public String status;
	public String message;
	public TimeResponse data;
}
