/*
 * A Serializable wrapper around a single long uptime timestamp field.
 */
package com.belvenix.response;

import java.io.Serializable;

public class TimeResponse implements Serializable{
	/**
	 * uptime 当前时间戳 , 定时任务的时间
	 */
	public long uptime;
	
}
