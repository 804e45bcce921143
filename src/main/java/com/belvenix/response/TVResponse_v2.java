/*
 * A Serializable response holding a status string and an array of TvTitleData category entries.
 */
package com.belvenix.response;

import java.io.Serializable;

//直播列表
public class TVResponse_v2 implements Serializable{
	private static final long serialVersionUID = -5764428475509828031L;
	public String status ;
	public TvTitleData[] data;
	
	
}
