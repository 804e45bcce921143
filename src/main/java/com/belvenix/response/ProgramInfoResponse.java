/*
 * Status and message with an array of CompereData entries and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ProgramInfoResponse implements Serializable{
	public String status;
	public String message;
	
	public CompereData[] data;
	
	public ShopListPageInfo info;

}
