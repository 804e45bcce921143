/*
 * Five string fields, including dateline, which is kept as text rather than a numeric time.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ChatData implements Serializable{

	public String message;
	public String avatar;
	public String fromuid;
	public String fromusername;
	public String dateline;
	

}
