/*
 * Status and message with an array of MyFriendsData entries and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyFriendsResponse implements Serializable {
	public String status;
	public String message;
	
	public MyFriendsData[] data;
	
	public ShopListPageInfo info;

}
