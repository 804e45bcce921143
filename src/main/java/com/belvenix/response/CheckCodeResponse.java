/*
 * Here data is a plain string rather than a nested object, beside status and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CheckCodeResponse implements Serializable{

	public String status;
	public String data;
	public String message ;
 
}
