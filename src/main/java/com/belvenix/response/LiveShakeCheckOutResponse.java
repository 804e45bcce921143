/*
 * Wraps one LiveShakePresentAllData with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class LiveShakeCheckOutResponse implements Serializable {

	public LiveShakePresentAllData data;
	public String status;        
	public String message;
}
