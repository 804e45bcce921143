/*
 * Five string fields; dateline is text, so ordering comments by it needs parsing first.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CommentData implements Serializable {

	
	public String title ;
	public String content ;
	public String dateline;
	public String username;
	public String nickname;
	

}
