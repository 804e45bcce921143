/*
 * A Serializable response with status, message, ShopListPageInfo info and a VoteData array.
 */
package com.belvenix.response;

import java.io.Serializable;

public class VoteInfoResponse implements Serializable{
	
	public String status;
	public String message;
	public ShopListPageInfo info;
	public VoteData[] data;
	

}
