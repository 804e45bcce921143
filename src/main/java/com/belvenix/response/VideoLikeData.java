package com.belvenix.response;

import java.io.Serializable;

/**
 * A Serializable holder of three int fields: za, zan and userstatus.
 */
public class VideoLikeData implements Serializable{
	public int za;
	public int zan;
	public int userstatus;//0,1
	
}
