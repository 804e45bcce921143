/*
 * One item with play and download URLs, summary, photo, detail URL, title, subtitle, source and
 * publish time strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class NewsData_v1 implements Serializable {

	/**
	 * Explicit serialVersionUID, so adding fields does not break reading previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 7900633205954864663L;

	public String gid;
	public String video_playurl;
	public String video_downurl;
	public String summary;
	public String photo;
	public String detail_url;
	public String title;
	public String docfrom;
	public String publishtime;
	public String subtitle;
}
