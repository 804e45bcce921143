/*
 * Wraps one HotNewsData with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class HotNewsResponse implements Serializable {

	public HotNewsData data;
	public String status;
	public String message;

}
