/*
 * Twelve string fields; price, credit, has_count, latitude and longitude are all text, so
 * arithmetic or map use needs parsing first.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CouponDetailData implements Serializable {

	public String imgurl;
	public String name;
	public String description;
	public String moreurl;
	public String end_time;
	public String price;
	public String credit;
	public String has_count;
	public String id;
	public String stop_time;
	public String latitude;
	public String longitude;
	
}
