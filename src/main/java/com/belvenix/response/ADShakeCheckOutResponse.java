/*
 * Wraps an ADShakeTaskResponse payload alongside status and message strings in a serializable
 * object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ADShakeCheckOutResponse implements Serializable{
	public ADShakeTaskResponse data;
	public String status;
	public String message;
}
