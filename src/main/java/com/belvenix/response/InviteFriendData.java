/*
 * Holds a single invitation_code string in a serializable object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class InviteFriendData implements Serializable {

	public String invitation_code;
	
}
