/*
 * Serializable holder of a status string plus task id, image and name strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ADShakeTaskListResponse implements Serializable{
	public String status;
	public String task_id;
	public String task_img;
	public String task_name;
}
