/*
 * Five string fields; unlike most holders in this package, it does not implement Serializable.
 */
package com.belvenix.response;

public class FMLiveData {
	public String id;
	public String title;
	public String thumburl;
	public String liveurl;
	public String type;
}
