/*
 * A Serializable response holding a status string and an array of TVLiveData entries.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * 直播列表
 */
public class TVLiveResponse implements Serializable{

	private static final long serialVersionUID = -6279294136767694968L;
	public String status ;
	public TVLiveData[] data;
}
