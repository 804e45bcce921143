/*
 * Same five string fields as ADShakePrizeData, declared in a different order.
 */
package com.belvenix.response;

import java.io.Serializable;

public class LiveShakePresentData implements Serializable {

	public String level;
	public String num;
	public String img;
	public String delivery_type;
	public String prize_name;
}
