/*
 * Status and message with an array of MyShowCommentListData entries and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowCommentListResponse implements Serializable{
	public String status;
	public String message;
	
	public MyShowCommentListData[] data;
	
	public ShopListPageInfo info;
}
