/*
 * Process-wide singleton holding sampling and reporting settings, created lazily with
 * double-checked locking. init records the app key and context and moves state from 1 to 2 when a
 * key is given. buildConfigString joins the sample rate, session frequency and address list into
 * CRLF-separated lines, and returns null if any part cannot be built.
 */
package com.galsadex.core.monitor;

import android.content.Context;

import com.vd.util.StringUtils;

import java.util.List;

public class TrackerSettings {
	
	private static TrackerSettings instance = null;
	
	private String appKey = null; 
	private String configUrl = "http://cfg.example/";
	private String fallbackUrl = null;
	private Context context;
	
	/**
	 * Starts at 1; init moves it to 2, and setState can assign any value.
	 */
	private int state = 1;
	private Boolean enabled = false;
	private int errorCount = 0;
	/**
	 * Defaults to 0, which is rendered as "sr=0.0" until it is set.
	 */
	private float sampleRate = (float) 0;
	/**
	 * While this is null or empty, which is the default, buildConfigString returns null.
	 */
	private List<String> addresses = null;
	/**
	 * Milliseconds; the default is one minute.
	 */
	private int sessionFrequency = 60*1000;
	
	/**
	 * Package-private, so code in this package can also construct instances outside getInstance.
	 */
	TrackerSettings(){
		
	}
	
	public static TrackerSettings getInstance() {
		if (instance == null) {
			synchronized (TrackerSettings.class) {
				if (instance == null) {
					instance = new TrackerSettings();
				}
			}
		}
		return instance;
	}
	
	public void init(String appKey, Context context){
		this.appKey = appKey;
		this.context = context;
		// Only a state of 1 moves to 2; later calls still replace the key and context.
		if (this.state == 1 && appKey != null){
			this.state = 2;
		}
	}
	
	public String buildConfigString(){
		String sampleRate = this.buildSampleRateParam();
		if (sampleRate == null){
			return null;
		}
		
		String frequency = this.buildFrequencyParam();
		if (frequency == null){
			return null;
		}
		
		String addresses = this.buildAddressParam();
		if (addresses == null){
			return null;
		}
		
		// Example: rate 0.5, default frequency and addresses ["A","B"] give sr=0.5, sfr=60 and
		// addr={"a","b"} on three lines.
		String result = sampleRate + "\r\n" + frequency + "\r\n" + addresses;

		return result;
	}
	
	private String buildSampleRateParam() {
		// A NaN rate yields null and therefore no config. A negative rate gives "0", a rate above
		// 1 gives "1.0", and anything else uses String.valueOf; for example 0.25 gives "0.25".
		String sampleRate = Float.isNaN(this.sampleRate) ? null: this.sampleRate <0? "0": this.sampleRate > 1 ?"1.0":String.valueOf( this.sampleRate);
		if (sampleRate == null){
			return null;
		}
		
		return "sr=" + sampleRate;
	}
	
	private String buildAddressParam() {
		if(this.addresses == null || this.addresses.size()==0){
			return null;
		}
		String result = "addr=";
		// The joined text is lowercased as a whole, so "Host.A" is written as "host.a" inside
		// {"..."}.
		String items = "{\"" + StringUtils.join(this.addresses, "\",\"").toLowerCase() + "\"}";
		result += items;		
		return result;
	}
	
	private String buildFrequencyParam() {
		// sessionFrequency is in ms; written in seconds clamped to 60..600, so the default 60*1000 becomes "60".
		int seconds = this.sessionFrequency / 1000;
		// Integer division truncates before clamping; for example, 59999 ms becomes 59 and then
		// "60".
		String frequency = Float.isNaN(seconds) ? null: seconds <60? "60": seconds > 600 ?"600":String.valueOf( seconds);
		if (frequency == null){
			return null;
		}
		
		return "sfr=" + frequency;
	}

	public boolean isEnabled() {
		return this.enabled;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public void setState(int state) {
		this.state = state;
	}

	public String getAppKey() {
		return this.appKey;
	}
	
	public String getConfigUrl(){
		return this.configUrl;
	}
	
	public String getFallbackUrl(){
		return this.fallbackUrl;
	}

	public float getSampleRate() {
		return sampleRate;
	}

	public void setSampleRate(float sampleRate) {
		this.sampleRate = sampleRate;
	}

	public List<String> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<String> addresses) {
		this.addresses = addresses;
	}

	public int getSessionFrequency() {
		return sessionFrequency;
	}

	public void setSessionFrequency(int sessionFrequency) {
		this.sessionFrequency = sessionFrequency;
	}

	public Context getContext() {
		return context;
	}

	public int getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}
	
}
