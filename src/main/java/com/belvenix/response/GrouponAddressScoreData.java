/*
 * Address, contact and account strings with one int, ratio, which defaults to 0 when never
 * assigned; credits stays text and needs parsing for arithmetic.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GrouponAddressScoreData implements Serializable {

	public String mobile;
	public String address_zone;
	public String email;
	public String address_id;
	public String address_postcode;
	public String realname;
	public String address_street;

	public String credits;
	public String uid;
	public String username;
	public int ratio;

}
