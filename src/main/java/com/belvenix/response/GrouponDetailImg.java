package com.belvenix.response;

/**
 * Not Serializable, so objects holding instances of it cannot be Java-serialized.
 */
public class GrouponDetailImg {
	public String image_url;
}
