/*
 * Nests a GrouponAddressScoreData and adds separate address, status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GrouponAddrScoreRespon implements Serializable {
	public GrouponAddressScoreData data;

	public String address;
	public String status;
	public String message;

}
