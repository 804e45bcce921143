/*
 * Holds a single has_count string, kept as text rather than a number.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ExchangeCouponData implements Serializable {

	public String has_count;

}
