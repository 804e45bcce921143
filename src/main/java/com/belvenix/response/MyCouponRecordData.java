/*
 * One record holding name, code, image and code URLs, end time and status, all kept as strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyCouponRecordData implements Serializable {
	/**
	 * 卡券数据实体类
	 */

	public String name;

	public String code;

	public String imgurl;

	public String end_time;

	public String codeurl;

	public String status;
}
