/*
 * One item with tid, title, img, link_content and linktype strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class NewsData implements Serializable{
	public String tid;
	public String title;
	public String img;
	public String link_content;
	public String linktype;
}
