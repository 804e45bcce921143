/*
 * Status and message with an array of MyShowListData entries and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowListResponse implements Serializable {

	public String status;
	public String message;
	
	public MyShowListData[] data;
	
	public ShopListPageInfo info;
}
