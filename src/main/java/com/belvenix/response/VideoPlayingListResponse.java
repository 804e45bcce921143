/*
 * A Serializable response bundling status, message, a VideoLikeData like block, info, a
 * CommentData array and a notice string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class VideoPlayingListResponse implements Serializable{
	
	public String message;
	public String status ;
	public VideoLikeData like;
	public ShopListPageInfo info;
	public CommentData[] comment;
	public String notice;
}
