package com.galsadex.core.config;

/**
 * Process-wide settings held in static fields; only timeout has a setter.
 */
public class TrackerConfig {
	public static String version = "2.0.1.0";
	private static String legacyVersion = "2.0.0.0";
	/**
	 * A Sample whose total rounds to 0 but exceeds this still counts as 1, e.g. 0.3.
	 */
	private static double bufferRatio = 0.2;
	private static double loadingRatio = 0.2; // if the share of buffered samples is not below this, it is considered loading
	/**
	 * BufferDecider treats a timer at or above this as no longer buffering.
	 */
	private static int maxBuffer = 60; // max of buffer time, when get more than this, will ignore those buffer
	// the shortest interval to send data between each action of one play
	private static int minInterval = 30;
	private static int reportInterval = 30;
	private static long timeout = 60;
	private static int retryCount = 5;
	private static IntervalConfig intervals = new IntervalConfig();
	
	public TrackerConfig(){
	}	
	
	public static int getMinInterval(){
		return minInterval;
	}
	
	public static int getReportInterval() {
		return TrackerConfig.reportInterval;
	}

	public static String getLegacyVersion() {
		return legacyVersion;
	}

	public static long getTimeout() {
		return timeout;
	}
	
	public static void setTimeout(long time){
		TrackerConfig.timeout =  time;
	}
	
	public static double getLoadingRatio(){
		return TrackerConfig.loadingRatio;
	}
	
	public static int getMaxBuffer(){
		return TrackerConfig.maxBuffer;
	}
	
	public static double getBufferRatio(){
		return TrackerConfig.bufferRatio;
	}
	
	public static int getRetryCount() {
		return retryCount;
	}
	
}
