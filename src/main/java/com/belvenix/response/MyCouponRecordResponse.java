/*
 * Status and message with an array of MyCouponRecordData records and shared paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyCouponRecordResponse implements Serializable {
	public String status;
	public String message;
	public MyCouponRecordData[] data;

	public ShopListPageInfo info;

}
