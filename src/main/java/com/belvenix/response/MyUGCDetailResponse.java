/*
 * Pairs a MyUGCDetailPost with MicroCommunityDetailComment entries, status, message and paging
 * info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyUGCDetailResponse implements Serializable {
	public String status;
	public String message;
	
	public MyUGCDetailPost post;
	
	public MicroCommunityDetailComment[] comment;

	public ShopListPageInfo info;
}
