/*
 * Status and message with an array of PresentHallData items and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class PresentHallResponse implements Serializable {

	public String status;
	public String message;
	
	public PresentHallData[] data;
	
	public ShopListPageInfo info;
}
