/*
 * A Serializable response pairing a status string with a UserInfoData profile.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UserInfoResponse implements Serializable{
	public String status ;
	public UserInfoData data;
	
	
}
