/*
 * Mostly string fields, except isforum, an int that defaults to 0 when never assigned; dateline
 * stays text.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CompereDetailData implements Serializable {

	public String tid;
	public String title;
	public int isforum;
	public String username;
	public String dateline;
	public String message;
	public String fid;
	public String image_url;

}
