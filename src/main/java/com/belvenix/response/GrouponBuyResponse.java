/*
 * Wraps one GrouponBuyData with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GrouponBuyResponse implements Serializable {
	public GrouponBuyData data;

	public String status;
	public String message;

}
