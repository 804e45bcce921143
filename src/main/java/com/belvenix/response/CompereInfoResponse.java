/*
 * ShopListPageInfo info, a CompereData array, and status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CompereInfoResponse implements Serializable {

	public ShopListPageInfo info;
	public CompereData [] data;
	public String status;
	public String message;

}
