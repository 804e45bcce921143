/*
 * Status and message with an array of MyShowsData entries and no paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowsResponse implements Serializable {

	public String status;
	public String message;
	
	public MyShowsData[] data;
}
