/*
 * Status and message with a single ShakeADData object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShakeADResponse implements Serializable{
	public String status;
	public String message;
	
	public ShakeADData data;
}
