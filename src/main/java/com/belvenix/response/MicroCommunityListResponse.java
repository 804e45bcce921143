/*
 * Status and message plus an array of list entries and the shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityListResponse implements Serializable {
	public String status;
	public String message;
	public MicroCommunityListData[] data;

	public ShopListPageInfo info;
}
