/*
 * Gathers a bgimage string, an ADData ad, HomePageTheme and HomePageData arrays, GongGaoData
 * entries, and status and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class HomePageInfoResponse implements Serializable
{
	public String bgimage;
	public String status;
	public ADData ad ;
	public HomePageTheme [] theme;
	
	public HomePageData [] data;
	public String message;
	public GongGaoData[] gonggao;
}
