/*
 * Status and message with data as a plain string, not a nested object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CommentResponse implements Serializable {

	public String data;
	public String status;
	public String message;

}
