/*
 * A Serializable response with status, message, recommended TV entries (RecommendData) and a
 * TVNewsData news block.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 *	直播推荐 
 */
public class TVResponse implements Serializable{
	public String status ;
	public String message ;
	public RecommendData[] recommend_tv;
	public TVNewsData news;
	
}
