/*
 * Five strings, img, tid, title, linktype and link_content, the same names HomePageData declares.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CompereData implements Serializable {

	public String img;
	public String tid;
	public String title;
	public String linktype;
	public String link_content;

}
