/*
 * GrouponListData array, ShopListPageInfo info, and status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GrouponListResponse implements Serializable {

	public GrouponListData[] data;
	public ShopListPageInfo info;
	public String status;
	public String message;
}
