/*
 * Groups a task image and name with an array of ADShakeTaskListResponse entries.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ADShakeTaskResponse implements Serializable{
	public String task_img;
	public String task_name;
	public ADShakeTaskListResponse[] list;
	
}
