/*
 * An array of ShopListItemInfo items and paging info, with no status or message field.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopListResponse implements Serializable {
	public ShopListItemInfo[] data;
	
	public ShopListPageInfo info;
}
