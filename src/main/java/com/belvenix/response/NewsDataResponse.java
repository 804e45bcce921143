/*
 * Status with a NewsData_v1 array and two recommendation arrays, RecommendData1 and
 * RecommendTVData; there is no message field.
 */
package com.belvenix.response;

import java.io.Serializable;

public class NewsDataResponse implements Serializable {
	/**
	 * 视频资讯
	 */
	private static final long serialVersionUID = 2837821744635835753L;
	
	public String status;
	public NewsData_v1[] data;
	
	public RecommendData1[] recommend;
	public RecommendTVData[] vodrecommend;
}
