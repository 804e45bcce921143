package com.belvenix.response;

import java.io.Serializable;

public class UpdateData implements Serializable {

	public String id; //ID
	public String source;  //下载来源
	public String downurl; //云端最新版本下载地址
	public String device_type; //类型
	/**
	 * vercode is kept as text; parse it before comparing versions numerically.
	 */
	public String vercode; //新版本号
	public String dateline; //上次更新的时间
	public String desc; //更新说明
}
