/*
 * A gname and pic string plus a child array of ChannelData, giving two levels under
 * ChannelInfoResponse.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CityData implements Serializable{

	public String gname;
	public String pic;
	public ChannelData[] child;

}
