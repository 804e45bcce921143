/*
 * Profile fields, kept as strings with no units or formats checked.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyData implements Serializable {
	/**
	 * Primitive int, so it reads 0 rather than null when never assigned.
	 */
	public int sex;
	public String weight;
	public String place;
	public String identityid;
	public String nickname;
	public String interest;
	public String realname;
	public String oneword;
	public String height;
	public String blood_type;
	public String birthday;
	public String education;
	
	

}
