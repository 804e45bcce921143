/*
 * One order with number, state, description, total price, credits, image and add time, plus an
 * array of MyGrouponSpec quantity lines.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyGrouponData implements Serializable{
	public String order_no;
	public String orderstate;
	public String default_image;
	public String credits;
	public String statedesc;
	public String totalprice;
	public String goods_name;
	public MyGrouponSpec[] spec_quantity;
	public String add_time;
}
