/*
 * Paging block shared by many responses; count is a string while num, page and perpage are ints
 * defaulting to 0.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopListPageInfo implements Serializable{

	public String count;
	public int num;
	public int page;
	public int perpage;
}
