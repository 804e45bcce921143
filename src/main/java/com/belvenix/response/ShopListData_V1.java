/*
 * One list item with stock, price, aid, tid, name, att, number, gettype and isok, all strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopListData_V1 implements Serializable {
	public String stock;
	public String ext_price;
	public String aid;
	public String gettype;
	public String tid;
	public String name;
	public String att;
	public String number;
	public String isok;
}
