/*
 * Status and message with an array of MoreDemandItemInfo groups.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MoreDemandResponse implements Serializable {
	public String status;
	public String message;
	public MoreDemandItemInfo[] data;
}
