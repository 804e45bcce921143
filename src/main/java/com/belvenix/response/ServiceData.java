/*
 * One service entry with img, key, link and name strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ServiceData implements Serializable{
	public String img;
	public String key;
	public String link;
	public String name;
}
