/*
 * fid and title strings with a program array of MicroCommunityTabInfo.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityData_V1 implements Serializable {

	public String fid;
	public String title;
	public MicroCommunityTabInfo[] program;
}
