/*
 * CouponListData array plus ShopListPageInfo info, status and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CouponListResponse implements Serializable {

	public CouponListData[] data;
	public ShopListPageInfo info;
	public String status;
	public String message;
}
