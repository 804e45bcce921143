/*
 * Pairs a ShopListPageInfo info object with a ChatData array, plus status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ChatResponse implements Serializable {

	public ShopListPageInfo info;
	public ChatData[] data;
	public String message;
	public String status;

}
