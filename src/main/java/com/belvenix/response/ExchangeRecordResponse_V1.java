/*
 * Same layout as ExchangeRecordResponse, but its array holds ExchangeRecordData_V1 items.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ExchangeRecordResponse_V1 implements Serializable
{
	public ExchangeRecordData_V1[] data;
    public String status;
    public String message;
    public ShopListPageInfo info;
}
