/*
 * Status and message with an array of ProgramSuggestionListData entries and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ProgramSuggestionListResponse implements Serializable{
	public String status;
	public String message;
	
	public ProgramSuggestionListData[] data;
	
	public ShopListPageInfo info;
}
