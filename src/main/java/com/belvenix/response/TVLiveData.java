/*
 * One entry with id, title, thumb URL, live URL and type strings, with an explicit
 * serialVersionUID.
 */
package com.belvenix.response;

import java.io.Serializable;

public class TVLiveData implements Serializable {

	private static final long serialVersionUID = -6051910908864416672L;
	
	public String id;
	public String title;
	public String thumburl;
	public String liveurl;
	public String type;
	
	
}
