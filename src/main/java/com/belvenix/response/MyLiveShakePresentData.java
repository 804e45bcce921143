/*
 * One entry with task name, prize name, level, image, create time and delivery status, all
 * strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyLiveShakePresentData implements Serializable{
	public String task_name;
	public String create_time;
	public String delivery_status;
	public String level;
	public String img;
	public String prize_name;
}
