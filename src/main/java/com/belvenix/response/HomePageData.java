/*
 * Five strings matching CompereData's field names, though kept as a separate type.
 */
package com.belvenix.response;

import java.io.Serializable;

public class HomePageData implements Serializable {

	public  String img;
	public   String tid;
	public   String title;
	public   String linktype;
	public   String link_content;
}
