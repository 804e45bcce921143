/*
 * Sends each Logger call straight to Android's Log at the matching priority, passing the tag,
 * message and any exception through unchanged.
 */
package com.vd.log;

import android.util.Log;

public class LogcatLogger implements Logger
{
	public void error( String tag,String msg )
	{
		Log.e( tag, msg );
	}
	
	public void error( String tag,String msg,Exception ex )
	{
		Log.e( tag, msg ,ex );
	}

	public void debug( String tag,String msg )
	{
		Log.d( tag, msg );
	}

	public void info( String tag,String msg )
	{
		Log.i( tag, msg );
	}

}
