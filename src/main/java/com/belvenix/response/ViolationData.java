/*
 * A Serializable vehicle record: pid, vehicle, vehicle type, owner name, frame number and engine
 * number, all strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ViolationData implements Serializable{
	public String pid ;
	public String vehicle;
	public String vehicle_type;
	public String owner_name ;
	public String frame_no;
	public String engine_no;
}
