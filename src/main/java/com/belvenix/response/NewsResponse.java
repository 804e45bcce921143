/*
 * Holds the same fields as NewsData_v1 minus summary, directly on the response with no status
 * field.
 */
package com.belvenix.response;

import java.io.Serializable;

public class NewsResponse implements Serializable {
	/**
	 * 新闻响应封装类
	 */
	private static final long serialVersionUID = 8547850665066001416L;

	public String gid;
	public String video_playurl;
	public String video_downurl;
	public String photo;
	public String detail_url;
	public String title;
	public String docfrom;
	public String publishtime;
	public String subtitle;
}
