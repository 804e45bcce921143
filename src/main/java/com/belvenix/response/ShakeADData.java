/*
 * An img and link string pair for one entry.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShakeADData implements Serializable{
	public String img;
	public String link;
}
