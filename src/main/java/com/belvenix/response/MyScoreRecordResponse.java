/*
 * Status and message with an array of MyScoreRecordData records and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyScoreRecordResponse implements Serializable {
	public String status;
	public String message;
	
	public MyScoreRecordData[] data;
	
	public ShopListPageInfo info;
}
