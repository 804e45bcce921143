/*
 * A Serializable vote entry with tid, fid, title and link_content strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class VoteData implements Serializable{
	public String tid;
	public String fid;
	public String title;
	public String link_content;

}
