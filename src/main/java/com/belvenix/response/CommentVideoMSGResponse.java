/*
 * Only status and message strings are declared; there is no data field.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CommentVideoMSGResponse implements Serializable {

	public String status;
	public String message;


}
