package com.belvenix.response;

import java.io.Serializable;

public class UploadUGCResponse implements Serializable{
	/**
	 * status: 状态码 ；  message snid
	 */
	
	public String status;
	public String message;  //"snid"
	
}
