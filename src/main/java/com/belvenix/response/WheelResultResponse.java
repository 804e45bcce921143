/*
 * A Serializable response with status, message and one ResultData payload.
 */
package com.belvenix.response;

import java.io.Serializable;

public class WheelResultResponse implements Serializable{
	
	public String status;
	public String message;
	public ResultData data;

}
