/*
 * Status and message with a single MyMessageFirstPageData object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyMessageFirstPageResponse implements Serializable{
	public String status;
	public String message;
	
	public MyMessageFirstPageData data;
}
