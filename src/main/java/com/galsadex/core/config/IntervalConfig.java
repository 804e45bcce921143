/*
 * Builds a fixed table mapping seconds from start to a typical interval: 30→5, 60→10, 150→15,
 * 300→20, 600→30 and 900→60. An exception is logged and stops any remaining additions.
 */
package com.galsadex.core.config;

import android.annotation.SuppressLint;

import com.vd.log.TextTracer;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class IntervalConfig {
	
	private HashMap<Integer,Integer> intervals = null;
	
	public IntervalConfig(){
		this.intervals = new HashMap<Integer,Integer>();
		try{
			this.addInterval(30, 5);
			this.addInterval(60, 10);
			this.addInterval(150, 15);
			this.addInterval(300, 20);
			this.addInterval(600, 30);
			this.addInterval(900, 60);
		}
		catch (Exception ex) {
			TextTracer.error("error", ex.getLocalizedMessage());
		}
	}
	
	private void addInterval(int secondsFromStart, int typicalInterval) throws Exception {
		if (secondsFromStart <=0 && typicalInterval <= 0){
			throw new Exception("Interval must > 0");
		}
		// A repeated key replaces the earlier interval.
		this.intervals.put(secondsFromStart,typicalInterval);
	}
}
