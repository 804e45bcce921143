/*
 * Image, fid and title strings for one recommended entry.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RecommendData implements Serializable{
	
	public String image;
	public String fid;
	public String title;
}
