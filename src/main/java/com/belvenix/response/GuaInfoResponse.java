/*
 * Wraps one GuaData with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GuaInfoResponse implements Serializable {

	public GuaData data;
	public String status;
	public String message;

}
