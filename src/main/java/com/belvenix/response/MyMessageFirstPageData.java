/*
 * Two strings, system and friend, returned together as one object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyMessageFirstPageData implements Serializable {

	public String system;
	public String friend;
}
