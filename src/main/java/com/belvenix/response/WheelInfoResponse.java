/*
 * A Serializable response with status, message and one WheelData payload.
 */
package com.belvenix.response;

import java.io.Serializable;

public class WheelInfoResponse implements Serializable{
	
	public String status;
	public String message;
	public WheelData data;
	
	
}
