/*
 * Status and message with an array of STGLTNewItemData items and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class STGLTNewItemResponse implements Serializable {

	public String status;
	public String message;
	
	public STGLTNewItemData[] data;
	public ShopListPageInfo info;
}
