/*
 * Wraps one CouponDetailData with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CouponDetailResponse implements Serializable {

	public CouponDetailData data;
	public String status;
	public String message;
}
