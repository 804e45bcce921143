/*
 * Nearly all fields are strings with capitalized names; readnum is an int defaulting to 0, and
 * Position nests a JoinDetailDataPos. Times and counts such as StartTime, EndTime and PeopleNum
 * stay as text, beside lowercase message and messageurl.
 */
package com.belvenix.response;

import java.io.Serializable;

public class JoinDetailData implements Serializable {

	public   int readnum;
	public   String message;
	public   String Free;
	public   String PeopleNum;
	public   String Uid;
	public   String Addr;
	public   String Subject;
	public   String UserName;
	public   String EndTime;
	public   String ChannelFlag;
	public   String StartTime;
	public   String Id;
	public   String Status;
	public   String Tid;
	public   String Credit;
	public   String ImgAid;
	public   JoinDetailDataPos Position;
	public   String CreateTime;
	public String  messageurl;
}
