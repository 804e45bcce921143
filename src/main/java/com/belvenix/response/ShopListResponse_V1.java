/*
 * Status and message with an array of ShopListData_V1 items and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopListResponse_V1 implements Serializable {
	public String status;
	public String message;
	
	public ShopListData_V1[] data;
	public ShopListPageInfo info;
}
