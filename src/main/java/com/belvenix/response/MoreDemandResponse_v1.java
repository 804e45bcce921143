/*
 * Status plus an array of MoreDemandItemInfo_v1 entries; unlike MoreDemandResponse it has no
 * message field.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MoreDemandResponse_v1 implements Serializable {

	private static final long serialVersionUID = 7173048261908106228L;
	
	public String status;	
	public MoreDemandItemInfo_v1[] data;
}
