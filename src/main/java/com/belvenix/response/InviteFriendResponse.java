/*
 * Wraps one InviteFriendData with status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class InviteFriendResponse implements Serializable{

	public InviteFriendData data;
	public String status;
	public String message;
}
