/*
 * A Serializable category entry with a catname, its catid and a url string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class TvTitleData implements Serializable {
	public String catname;
	private static final long serialVersionUID = 5438540206821579155L;
	public String url;
	public String catid;
	

}
