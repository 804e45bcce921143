/*
 * Status and message with a single MyData profile object, not an array.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyDataResponse implements Serializable {
	public String status;
	public String message;
	
	public MyData data;
}
