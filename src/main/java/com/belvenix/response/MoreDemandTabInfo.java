/*
 * Image, title and fid strings for one entry inside a MoreDemandItemInfo group.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MoreDemandTabInfo implements Serializable {
	public String image;
	public String title;
	public String fid;
	
}
