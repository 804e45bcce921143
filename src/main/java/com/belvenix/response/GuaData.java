/*
 * A content string, an int draw defaulting to 0, and three PresentData fields: first, second,
 * third.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GuaData implements Serializable {

	public String content;
	public int draw;
	public PresentData first;
	public PresentData second;
	public PresentData third;

}
