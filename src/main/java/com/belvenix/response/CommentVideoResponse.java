/*
 * Wraps one CommentVideoData object with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CommentVideoResponse implements Serializable{

	public CommentVideoData data;
	public String status;
	public String message;

}
