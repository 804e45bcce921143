/*
 * One list item with ids, pricing, status, pickup, post and user fields plus start-time bounds,
 * all held as strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopListItemInfo implements Serializable{

	public String att;
	public String tid;
	public String uid;
	public String extid;
	public String extra;
	public String typeid;
	public String name;
	public String aid;
	/**
	 * Every price field is a string, so any numeric comparison or sum needs explicit parsing and a
	 * plan for empty or non-numeric values.
	 */
	public String base_price;
	public String top_price;
	public String delta_price;
	public String ext_price;
	public String real_price;
	public String status;
	public String hot;
	public String channel_flag;
	public String number;
	public String username;
	public String post_info;
	public String virtual;
	public String gettype;
	public String gettime;
	public String getaddr;
	public String detail_url;
	public String lastuser;
	public String poststatus;
	
	/**
	 * Start-time bounds arrive as raw strings with no parsing or ordering check.
	 */
	public String starttimefrom;
	public String starttimeto;
	
}
