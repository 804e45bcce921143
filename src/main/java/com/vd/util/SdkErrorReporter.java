/*
 * Process-wide singleton that logs every reported error locally. Once init has run, it posts at
 * most one error per 6-hour interval to a fixed diagnostics endpoint, prefixed with a version tag
 * and the OS version. The last report time is held in memory and in a preferences store named
 * after the app ID and channel, so the limit survives restarts. Errors that fall inside the
 * interval are only logged.
 */
package com.vd.util;

import android.content.Context;

import com.galsadex.core.monitor.DeviceInfo;
import com.vd.log.TextTracer;
import com.vd.storage.PrefsStoreRegistry;

import java.util.Date;

public class SdkErrorReporter
{
	private static String tagPrefix="[VD Tracker Android 2.0.0.0]";
	private static String reportUrl="http://diag-vd.tracker.example/";
	private static int reportIntervalHours=6;
	private static long lastReportTime=-1;
	protected static String storeName=null;
	private static SdkErrorReporter instance=null;
	private String appId=null;
	private String appChannel=null;
	private Context context;
	private boolean initialized=false;
	
	public static synchronized SdkErrorReporter getInstance() 
	{
	    if (instance == null)
	      instance = new SdkErrorReporter();   
	    return instance;
	}	
	
	
	private SdkErrorReporter()
	{
	
	};
	
	public void init(String appId,String appChannel,Context context)
	{
		this.appId=appId;
		this.appChannel=appChannel;
		this.context=context;
		// The store name is built as appId + "--" + appChannel, so "a" and "b" give "a--b". Before
		// init, reportError only logs.
		storeName=appId+"--"+appChannel;
		initialized=true;
	}
	
	public void reportError(String errMsg)
	{ 
		TextTracer.error("SDKErrorReporter.Report",errMsg);
		if(!initialized) return ;
		try
		{
			switch(getReportState())
			{
			case -1:	
				// With no stored time, only the in-memory clock is started and nothing is saved or
				// sent. The first error therefore waits out a full interval, and a restart before
				// anything is saved starts the clock again.
				lastReportTime=(new Date()).getTime();						
				break;
			case 1:
				Date lastR=new Date();
				// A stored negative time is replaced by now minus 6 hours and saved. The next
				// error is then already past the interval and gets posted.
				lastR.setTime(lastR.getTime()-reportIntervalHours*3600*1000);
				lastReportTime=lastR.getTime();
				saveLastReportTime(lastReportTime);
				break;
			case 0:
				// Only the posted text gets the tag and OS-version prefix, while the local log
				// line above keeps the raw message.
				errMsg=tagPrefix+" ["+DeviceInfo.getOsVersion()+"] "+errMsg;
				// The post runs on the calling thread and its result is ignored, so a failed post
				// still moves the report time forward.
				HttpHelper.httpPost(reportUrl, errMsg);
				lastReportTime=(new Date()).getTime();
				saveLastReportTime(lastReportTime);
				break;
			case 2:
				break;
			}
		}
		catch(Exception ex)
		{
			TextTracer.error("[SDKErrorReporter.Report]","Report bug failed. "+ex.getMessage(),ex);
		}
	}
	
	// -1: no stored report time, 0: report now, 1: stored time invalid, 2: reported within the interval
	private int getReportState()
	{
		int result=0;
		Date now=new Date();
		
		if(lastReportTime<0)
		{
			PrefsStoreRegistry store = PrefsStoreRegistry.getStore(storeName, this.context);
			String value = store.getValue("_GVD_TRACKER_LastReportTimeKey");
			
			if( value == null || value.equals("") )
			{
				result=-1;
			}
			else
			{
				// A non-numeric stored value makes Long.valueOf throw, and reportError catches and
				// logs it.
				lastReportTime=Long.valueOf(value);
				if(lastReportTime<0)
				{
					result=1;
				}
				else if(now.getTime()-lastReportTime>3600*reportIntervalHours*1000)
				{
					result=0;
				}
				else
				{
					result=2;
				}
			}
		}
		else if(now.getTime()-lastReportTime>3600*reportIntervalHours*1000)
		{
			result=0;
		}
		else
		{
			result=2;
		}
		
		return result;
	}
	
	private void saveLastReportTime(long time)
	{
		PrefsStoreRegistry store = PrefsStoreRegistry.getStore(storeName, this.context);
		store.setValue("_GVD_TRACKER_LastReportTimeKey", String.valueOf(time));		
	}
	
}
