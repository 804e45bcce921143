/*
 * A Serializable response with status, message and a single UpdateData payload describing a new
 * version.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UpdateResponse implements Serializable{
	
	public String status;
	public String message;

	public UpdateData data;
	
	
}
