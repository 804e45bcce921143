/*
 * Wraps a status and message around one detail post, its array of comments and the shared paging
 * info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityDetailResponse implements Serializable {
	
	public String status;
	public String message;
	
	public MicroCommunityDetailPost post;
	
	public MicroCommunityDetailComment[] comment;

	public ShopListPageInfo info;

}
