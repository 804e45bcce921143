/*
 * Status, message and an extra code string, with a single ShopDetailBuyData object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopDetailBuyResponse implements Serializable{
	public String status;
	public String code;
	public String message;
	
	public ShopDetailBuyData data;
}
