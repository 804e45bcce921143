/*
 * A Serializable response carrying status and message, recommended news and TV arrays, and the
 * news as an array of titled TVNewsData_V1 groups.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * 电视节目单
 *
 */
public class TVResponse_V1 implements Serializable{
	private static final long serialVersionUID = -8834091553891953887L;
	public String status ;
	public String message ;
	public RecommendNews[] recommend_news;//推荐
	public RecommendData[] recommend_tv;
	
	public TVNewsData_V1[] news;
	
}
