/*
 * Goods, pricing and timing strings plus three nested arrays of GrouponDetailSpecData,
 * GrouponDetailArrSpec and GrouponDetailImg. Each array defaults to null until assigned, so check
 * before iterating; price and credits stay text.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GrouponDetailData implements Serializable {

	public String brand;

	public String goods_name;
	public String cate_name;
	public String default_image;
	public String price;

	public String credits;
	public String description;
	public String group_id;

	public String max_per_user;
	public String ordercount;
	public String paytype;

	public GrouponDetailSpecData[] _specs;
	public GrouponDetailArrSpec[] arr_spec;
	public GrouponDetailImg[] _images;
	public String start_time;
	public String end_time;

}
