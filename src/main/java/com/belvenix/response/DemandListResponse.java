/*
 * DemandListData array with status, message and a ShopListPageInfo info object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class DemandListResponse implements Serializable
{
	public DemandListData[] data;
    public String status;
    public String message;
    public ShopListPageInfo info;
}
