/*
 * An img string with area and func ints, both defaulting to 0.
 */
package com.belvenix.response;

import java.io.Serializable;

public class HomePageTheme implements Serializable {

	public String img;
	public int area;
	public int func;

}
