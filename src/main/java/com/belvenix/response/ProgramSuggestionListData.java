/*
 * One entry with image, title, username, dateline, fid and tid strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ProgramSuggestionListData implements Serializable {
	public String image;
	public String dateline;
	public String username;
	public String title;
	public String fid;
	public String tid;
}
