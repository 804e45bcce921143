/*
 * Same shape as CompereInfoResponse, but its array holds CompereData_V1 items instead.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CompereInfoResponse_V1 implements Serializable {
	public ShopListPageInfo info;
	public CompereData_V1[] data;
	public String status;
	public String message;

}
