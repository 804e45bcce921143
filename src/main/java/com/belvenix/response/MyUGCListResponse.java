/*
 * Status and message with an array of MyUGCListData entries and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyUGCListResponse implements Serializable {

	public String status;
	public String message;
	
	public MyUGCListData[] data;
	
	public ShopListPageInfo info;
}
