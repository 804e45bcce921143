/*
 * A num and name string pair, both held as strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class PresentData implements Serializable {
	/**
	 * 赠送人、赠送数
	 */
	
	public String num;
	public String name;
	
}
