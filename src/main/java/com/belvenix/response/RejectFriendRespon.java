/*
 * Only a status and message string, with no data payload.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RejectFriendRespon implements Serializable{

	public String status;
	public String message;
	
}
