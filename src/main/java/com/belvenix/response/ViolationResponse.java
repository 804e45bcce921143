/*
 * A Serializable response with status, message and an array of ViolationData vehicle records.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ViolationResponse implements Serializable{
	public String status;
	public String message;
	public ViolationData[] data;
}
