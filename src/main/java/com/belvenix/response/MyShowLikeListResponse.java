/*
 * Status and message with an array of MyShowLikeListData entries and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowLikeListResponse implements Serializable{

	public String status;
	public String message;
	
	public MyShowLikeListData[] data;
	
	public ShopListPageInfo info;
}
