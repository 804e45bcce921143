/*
 * Seven string fields, coordinates kept as text; all but cid also appear in CouponDetailData.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CouponListData implements Serializable {

	public String imgurl;
	public String name;
	public String id;
	public String cid;
	public String credit;
	public String longitude;
	public String latitude;
	
}
