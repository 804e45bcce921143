/*
 * Status and message with a single MyReplyData object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyReplyResponse implements Serializable{
	public String status;
	public String message;
	
	public MyReplyData data;
}
