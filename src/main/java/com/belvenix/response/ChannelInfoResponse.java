/*
 * Despite its name, the data array holds CityData, each of which nests ChannelData children.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ChannelInfoResponse implements Serializable{

	public CityData[] data;
	public String status;
	public String message;
}
