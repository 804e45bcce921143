/*
 * Holds a single linkurl string for the search result.
 */
package com.belvenix.response;

import java.io.Serializable;

public class SearchCarInfoData implements Serializable{
	
	public String linkurl;
}
