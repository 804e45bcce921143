/*
 * Status, message and data, all plain strings in a serializable object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class JoinShareResponse implements Serializable {

	public String data;
	public String status;
	public String message;

}
