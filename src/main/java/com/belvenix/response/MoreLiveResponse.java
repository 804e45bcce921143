/*
 * Status and message with an array of MoreLiveItemInfo entries and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MoreLiveResponse implements Serializable {

	public String status;
	public String message;
	
	public MoreLiveItemInfo[] data;
	
	public ShopListPageInfo info;
}
