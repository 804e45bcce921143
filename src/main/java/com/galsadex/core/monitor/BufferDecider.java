package com.galsadex.core.monitor;

import com.galsadex.core.config.TrackerConfig;

class BufferDecider {
	
	public BufferDecider(){
		
	}
	
	/**
	 * True while fewer than loadingRatio of the samples are non-zero and timer is under maxBuffer.
	 * With 1 of 10 non-zero the ratio is 0.1 < 0.2, so it still counts as buffering.
	 */
	public Boolean shouldBuffer(Sample[] bufferRange, double timer){
		if(bufferRange == null || bufferRange.length == 0){
			return true; // not sampled, treat as buffer
		}
		
		// check the ratio of buffered samples, if it reaches the loading ratio, think it cannot buffer
		int bufferPointCount = 0;
		for(Sample sample : bufferRange){
			if(sample.getValue()> 0){
				bufferPointCount++;
			}
		}
		
		double ratio = bufferPointCount/(double)bufferRange.length;
		if(ratio < TrackerConfig.getLoadingRatio() && timer < TrackerConfig.getMaxBuffer()){
			return true;
		}
		else{
			// not able to buffer, just loading
			return false;
		}
	}
	
	public Boolean isBelowLimit(double timer){
		// Strictly below; a timer equal to maxBuffer counts as over the limit.
		if(timer < TrackerConfig.getMaxBuffer()){
			return true;
		}
		else{
			return false;
		}
	}
	
	public Boolean isUnderThreshold(double timer){
		if(timer < TrackerConfig.getMaxBuffer()){
			return true;
		}
		else{
			return false;
		}
	}
}
