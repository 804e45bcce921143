/*
 * Only a status and message string, with no data payload.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RegisterStep2Response_V1 implements Serializable{
	public String status;
	public String message;
	
}
