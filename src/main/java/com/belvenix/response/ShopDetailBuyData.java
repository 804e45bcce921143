/*
 * Price, name and mail address strings; user_credits is an int defaulting to 0.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopDetailBuyData implements Serializable{
	public String ext_price;
	public int user_credits;
	public String mail_addr;
	public String name;
}
