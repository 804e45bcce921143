/*
 * Status and message with a single SearchCarInfoData object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class SearchCarInfoResponse implements Serializable{
	public String status;
	public String message;
	
	public SearchCarInfoData data;
}
