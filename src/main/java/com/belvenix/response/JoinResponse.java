/*
 * JoinData array with ShopListPageInfo info, status and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class JoinResponse implements Serializable {

	public JoinData[] data;
	public ShopListPageInfo info;
	public String status;
	public String message;
}
