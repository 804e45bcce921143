/*
 * Status and message plus a ViolationData array as its data.
 */
package com.belvenix.response;

import java.io.Serializable;

public class DeleteCarInfoResponse implements Serializable{

	public String status;
	public String message;
	public ViolationData [] data;
	
}
