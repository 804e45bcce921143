/*
 * Accumulates values of one type into a double total and reports that total as a rounded integer.
 */
package com.galsadex.core.monitor;

import com.galsadex.core.config.TrackerConfig;

class Sample {
	
	private int type = -1;
	private double total  = 0;
	
	public Sample(int type){
		this.total = 0;
		this.type = type;
	}
	
	public void add(double value){
		this.total += value;
	}
	
	public int getValue(){
		int value = (int) Math.round(total);
		// Raises small totals: 0.3 rounds to 0 but exceeds the 0.2 buffer ratio, so it counts as
		// 1, while 0.1 stays 0.
		if(value == 0 && total > TrackerConfig.getBufferRatio()){
			value = 1;
		}
		return value;
	}
	
	public int getType() {
		return type;
	}

}
