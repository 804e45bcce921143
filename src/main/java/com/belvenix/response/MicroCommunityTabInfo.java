/*
 * Image, title and fid strings describing one tab entry, all public.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityTabInfo implements Serializable {
	public String image;
	public String title;
	public String fid;
}
