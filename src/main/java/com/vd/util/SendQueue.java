/*
 * Process-wide singleton that buffers tracking messages and sends each one as an HTTP GET query to
 * every address from TrackerSettings, starting one thread per address per message. When settings
 * are disabled, messages stay queued for a later flush. When the address list is missing or empty,
 * or the device falls outside the sample, the whole queue is discarded. init must run first so
 * that TrackerSettings is set up and the device ID can be looked up.
 */
package com.vd.util;

import android.content.Context;

import com.galsadex.core.Tracker;
import com.galsadex.core.monitor.TrackerSettings;
import com.vd.log.TextTracer;

import java.util.ArrayList;
import java.util.List;

public class SendQueue
{
	private static SendQueue instance = null;
	private String deviceId = null;
	private String projectId = null;	
	private String appKey = null;	
	private String reserved = null;	
	private Context context = null;
    private List <String> queue = new ArrayList<String>();	
	
	public static synchronized SendQueue getInstance() 
	{
	    if (instance == null)
	      instance = new SendQueue();   
	    return instance;
	}	
	
	private SendQueue()
	{		
	}
	
	/**
	 * The app key is kept to look up the device ID.
	 */
	public void init(String projectId, String appKey, Context context)
	{
		this.projectId = projectId;
		this.appKey = appKey;		
		this.context = context;
		
		// A null or empty projectId skips settings initialisation entirely.
		if(this.projectId !=null && !this.projectId.equals(""))
		{
			// Removes every "GVD-" and parses the rest as an int, so "GVD-0042" becomes "42". A
			// non-numeric remainder throws NumberFormatException to the caller.
			String project = Integer.valueOf(projectId.replace("GVD-", "")).toString();
		    
			TrackerSettings.getInstance().init(project,context);
		}
	}	
	
	public synchronized void enqueue(String data)
	{
		queue.add(data);
		// Each enqueue flushes at once, so messages stay in the queue only while sending is held
		// back.
		flush();
	}
	
	
	public synchronized void flush()
	{	
		
		if(!TrackerSettings.getInstance().isEnabled()) return;
		
		try
		{
		  List <String> addresses = TrackerSettings.getInstance().getAddresses();
		  
		  if(addresses == null || addresses.isEmpty() || addresses.size() <= 0 || !isSampled())
			{
				queue = new ArrayList<String>();
				return;
			}
		  
			// Each message is removed before it is sent, so a send failure drops that message with
			// no retry.
			boolean next = queue.size() > 0;
			
			while(next){
				final String message = queue.get(0);
				queue.remove(0);
				next = queue.size() > 0;
				TextTracer.info("\u53d1\u9001\u4fe1\u606f", message);
				for(final String address : addresses)
				{
					try{
						// The loop does not wait for these threads. For example, 3 messages to 2
						// addresses start 6 threads, and flush returns without waiting for any of
						// them.
						new Thread(){
							public void run(){
								HttpHelper.httpGet(address, message);
							}
						}.start();
					}
					catch(Exception ex)
						{
							TextTracer.error("[SendQueue.send]","Exception occurred while sending: " + ex.getMessage(),ex);
						}
				}
			}
		}
		catch(Exception ex)
		{
			TextTracer.error("[SendQueue.send]","Exception occurred while sending: " + ex.getMessage(),ex);
		}
	}
	
	// Sends only when the device's hash bucket falls below the configured sample rate
	private boolean isSampled()
	{
		// For example, hash 12345 gives bucket 345, and a sample rate of 0.5 gives a limit of
		// 500.0, so this device is sampled.
		int pos = HashUtil.hash(getDeviceId()) % 1000;
		float sampleRate = 1000.0F * TrackerSettings.getInstance().getSampleRate();
		
		return pos < sampleRate;
	}

	private String getDeviceId() {
		// The cookie ID is fetched once and cached, so the sampling decision stays the same for
		// the life of the process.
		if(this.deviceId == null)
		{
			this.deviceId = Tracker.getTracker(projectId, appKey, context).getCookieId();		
		}
		return this.deviceId;
	}
	
}
