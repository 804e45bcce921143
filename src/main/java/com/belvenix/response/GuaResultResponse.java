/*
 * Wraps one ResultData with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GuaResultResponse implements Serializable {

	public ResultData data;
	public String status;
	public String message;

}
