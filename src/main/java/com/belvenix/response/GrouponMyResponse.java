/*
 * MyGrouponData array with ShopListPageInfo info, status and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GrouponMyResponse implements Serializable {

	public MyGrouponData[] data;
	public ShopListPageInfo info;
	public String status;
	public String message;

}
