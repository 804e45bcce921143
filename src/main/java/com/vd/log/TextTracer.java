/*
 * Static logging front that stamps each message with the local date and time and forwards it to a
 * Logger, here a LogcatLogger set once in the static initializer. The public level field filters
 * calls by severity, with higher values silencing more of them. Any exception raised while
 * formatting or logging is caught and written directly to Log.e, so it does not reach the caller.
 */
package com.vd.log;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextTracer 
{
	private static Logger logger = null;
	@SuppressLint("SimpleDateFormat")
	static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Error is dropped above 4, debug above 2 and info above 1, so the default 0 lets everything
	 * through. For example, level 3 keeps only error output.
	 */
	public static int level=0;
	static
	{
		logger=new LogcatLogger();
	}

	public static void error(String tag, String message) {
		// A null message is dropped silently instead of being logged as the text "null".
		if (level > 4 || message == null) return;
		try {
			if (logger != null) {
				Date date = new Date();
				String d = timeFormat.format(date);
				logger.error(tag, "[" + d + "]" + message);
			}
		} catch (Exception ex) {
			// Goes to Log directly rather than through the logger, because the logger may be the
			// part that failed.
			Log.e("VdTracker", "TextTracer.write error : " + ex.getMessage(), ex);
		}
	}

	public static void debug(String tag, String message) {
		if (level > 2 || message == null) return;
		try {
			if (logger != null) {
				Date date = new Date();
				String d = timeFormat.format(date);
				logger.debug(tag, "[" + d + "]" + message);
			}
		} catch (Exception ex) {
			Log.e("VdTracker", "TextTracer.write error : " + ex.getMessage(), ex);
		}
	}

	public static void info(String tag, String message) {
		if (level > 1 || message == null) return;
		try {
			if (logger != null) {
				Date date = new Date();
				String d = timeFormat.format(date);
				logger.info(tag, "[" + d + "]" + message);
			}
		} catch (Exception ex) {
			Log.e("VdTracker", "TextTracer.write error : " + ex.getMessage(), ex);
		}
	}
	
	public static void error(String tag, String message, Exception e) {
		if (level > 4 || message == null) return;
		try {
			if (logger != null) {
				Date date = new Date();
				String d = timeFormat.format(date);
				logger.error(tag, "[" + d + "]" + message, e);
			}
		} catch (Exception ex) {
			Log.e("VdTracker", "TextTracer.write error : " + ex.getMessage(), ex);
		}
	}
}
