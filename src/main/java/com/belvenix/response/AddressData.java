/*
 * Mixes int and String fields: cid and pid are ints defaulting to 0, while mid stays a string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class AddressData implements Serializable {

	public int cid;
	public String mid ;
	public int pid;
	public String name;
	public String phone;
	public String zone;
	public String street;
	public String postcode;
}
