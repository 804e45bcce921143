/*
 * A Serializable user profile with username, int uid, credits, avator, nickname and the issign
 * sign-in flag.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UserInfoData implements Serializable {
	public String username;
	public int uid;
	public String credits;
	public String avator;
	public String issign; // 0 代表未签到，1代表已签到
	public String nickname;
}
