/*
 * CouponListHeaderData array with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CouponListHeaderResponse implements Serializable {

	public CouponListHeaderData[] data;
	public String status;
	public String message;
	
}
