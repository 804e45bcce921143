/*
 * A Serializable group of NewsData items, labelled with a title and an fid string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class TVNewsData_V1 implements Serializable{

	public String title;
	public String fid;
	
	public NewsData[] data;

}
