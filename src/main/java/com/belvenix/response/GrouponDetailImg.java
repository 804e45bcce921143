/*
 * Holds a single image_url string in a serializable object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GrouponDetailImg implements Serializable {
	public String image_url;
}
