/*
 * Wraps one JoinDetailData with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class JoinDetailResponse implements Serializable {

	public JoinDetailData data;
	public String status;
	public String message;
}
