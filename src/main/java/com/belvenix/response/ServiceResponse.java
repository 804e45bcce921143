/*
 * Status and message with an array of ServiceData entries, without paging.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ServiceResponse implements Serializable {
	public String status;
	public String message;
	
	public ServiceData[] data;
}
