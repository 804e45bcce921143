/*
 * An img and url string pair describing one entry in a MoreLiveResponse.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MoreLiveItemInfo implements Serializable {
	public String img;
	public String url;

}
