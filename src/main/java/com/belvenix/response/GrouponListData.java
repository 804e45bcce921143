/*
 * Six strings, with price and group_price both text, so comparing them needs parsing first.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GrouponListData implements Serializable {

	public String price;
	public String group_id;

	public String goods_name;
	public String default_image;
	public String ordercount;
	public String group_price;

}
