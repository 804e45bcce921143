/*
 * Status and message with an array of MyLiveShakePresentData entries and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyLiveShakePresentResponse implements Serializable {
	public String status;
	public String message;
	
	public MyLiveShakePresentData[] data;
	public ShopListPageInfo info;
}
