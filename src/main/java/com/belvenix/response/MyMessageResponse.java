/*
 * Status and message with an array of MyMessageData entries and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyMessageResponse implements Serializable {
	public String status;
	public String message;
	
	public MyMessageData[] data;
	
	public ShopListPageInfo info;
}
