/*
 * Status and message with a single ShopDetailData object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopDetailResponse_V1 implements Serializable {
	public String status;
	public String message;
	public ShopDetailData data;
}
