/*
 * One item's detail: name, number, prices, stock, pickup address, time and area, post info, type
 * and availability flags.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopDetailData implements Serializable {
	public String detail_url;
	public String number;
	public String name;
	/**
	 * Prices, stock and number are strings, so they must be parsed before comparing or computing
	 * totals.
	 */
	public String ext_price;
	
	public String tid;
	
	public String getaddr;
	public String gettime;
	public String getarea;
	public String real_price;
	public String stock;
	public String att;
	public String post_info;
	
	public String gettype;
	public String isok;
	
	/**
	 * Start-time bounds are raw strings; no format or ordering between them is enforced here.
	 */
	public String starttimefrom;
	public String starttimeto;
	

}
