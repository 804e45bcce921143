/*
 * Channel and category strings with url, thumb and description; the fixed serialVersionUID keeps
 * serialized forms readable after compatible field changes.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MoreDemandItemInfo_v1 implements Serializable {

	private static final long serialVersionUID = 8145636253071116775L;
	
	public String channelname;
	public String url;
	public String thumb;
	public String description;
	public String catid;
	public String catname;
}
