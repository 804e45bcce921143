/*
 * Serializable record of five string fields; level and num stay as text, so numeric use needs
 * parsing.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ADShakePrizeData implements Serializable{
	public String img;
	public String level;
	public String num;
	public String delivery_type;
	public String prize_name;
}
