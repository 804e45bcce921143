/*
 * Status, message and a data value kept as a plain string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ReplyResponse implements Serializable{
	public String status;
	public String message;
	public String data;
}
