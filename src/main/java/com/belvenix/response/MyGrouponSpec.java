/*
 * One line of an order: qty, spec and price, each kept as a string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyGrouponSpec implements Serializable{
	public String qty;
	public String spec;
	public String price;
}
