/*
 * Pairs ShopListPageInfo info with a CompereDetailData array, plus status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CompereDetailResponse implements Serializable{

	public ShopListPageInfo info;
	public CompereDetailData [] data ;
	public String status;
	public String message;
}
