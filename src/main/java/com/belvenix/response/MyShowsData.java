/*
 * One entry with fid, name, icon and a todayposts string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowsData implements Serializable {
	public String todayposts;
	public String icon;
	public String name;
	public String fid;
}
