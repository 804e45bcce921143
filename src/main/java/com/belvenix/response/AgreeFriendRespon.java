/*
 * Status and message strings plus a third string, sqlcode, in a serializable object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class AgreeFriendRespon implements Serializable {

	public String message;
    public String status;
    public String sqlcode;

}
