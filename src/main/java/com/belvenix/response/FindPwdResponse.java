package com.belvenix.response;

import java.io.Serializable;

/**
 * Status, message and data, each a plain string in a serializable object.
 */
public class FindPwdResponse implements Serializable{
	public String status;
	public String data;
	public String message;

}
