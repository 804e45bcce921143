/*
 * Status, message, paging info and an array of ProgramSuggestionData, which declares no fields.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ProgramSuggestionResponse implements Serializable{
	public String status;
	public String message;
	
	public ProgramSuggestionData[] data;
	
	public ShopListPageInfo info;
}
