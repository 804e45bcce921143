/*
 * Three strings: category_name, category_logo and a cid, the last also found in CouponListData.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CouponListHeaderData implements Serializable {

	public String category_name;
	public String category_logo;
	public String cid;
	
}
