/*
 * Wraps one GrouponDetailData with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GrouponDetailResponse implements Serializable {

	public GrouponDetailData data; 
	public String status;
	public String message;

}
