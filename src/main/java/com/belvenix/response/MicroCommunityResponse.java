/*
 * Status, message, an array of MicroCommunityData entries and the shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityResponse implements Serializable {
	public String status;
	public String message;
	public MicroCommunityData[] data;

	public ShopListPageInfo info;
}
