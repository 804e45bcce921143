/*
 * Two strings, a title and a localurl, in a serializable object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class HotNewsData implements Serializable {

	public String title;
	public String localurl;
}
