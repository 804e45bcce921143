/*
 * Status and message with an array of ViolationData entries as its data.
 */
package com.belvenix.response;

import java.io.Serializable;

public class SaveCarInfoResponse implements Serializable{
	public String status;
	public String message;
	
	public ViolationData[] data;
}
