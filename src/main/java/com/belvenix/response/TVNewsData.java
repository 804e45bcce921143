/*
 * A Serializable holder pairing an array of NewsData items with a ShopListPageInfo info object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class TVNewsData implements Serializable {
	public NewsData[] data;
	public ShopListPageInfo info;
	
}
