/*
 * Wraps a field-less JoinActivityData with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class JoinActivityResponse implements Serializable {

	public JoinActivityData data;
	public String status;
	public String message;
}
