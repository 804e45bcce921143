/*
 * Groups an array of MoreDemandTabInfo entries under one fid and title.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MoreDemandItemInfo implements Serializable {
	public String fid;
	public String title;
	public MoreDemandTabInfo[] program;
}
