package com.belvenix.response;

import java.io.Serializable;

/**
 * Reuses CompereData for its array, alongside ShopListPageInfo info, status and message.
 */
public class GoldenProgramResponse implements Serializable {

	public CompereData [] data;
	public ShopListPageInfo info;
	public String status;        
    public String message;

}
