/*
 * Wraps one ExchangeCouponData with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ExchangeCouponResponse implements Serializable {

	public ExchangeCouponData data;
	public String status;
	public String message;
}
