/*
 * A Serializable response with status, message and a UserHeadData avatar payload.
 */
package com.belvenix.response;

import java.io.Serializable;

//新版本修改头像
public class UserHeadResponse implements Serializable{
	public String status ;
	public String message;
	public UserHeadData data;
	
}
