/*
 * Facade over a Player that wraps most calls in try/catch and sends any failure to
 * SdkErrorReporter instead of throwing. Parsing is guarded by player.isParsed(): startParsing only
 * starts an unparsed player, and finishParsing does nothing once the player is parsed. finish ends
 * the session by unregistering the handler from the Tracker for this site, key and context, and
 * then finishing the player. complete is finish(true).
 */
package com.vd.player;

import android.content.Context;

import com.galsadex.core.Tracker;
import com.galsadex.core.monitor.Player;
import com.vd.log.TextTracer;
import com.vd.model.MediaStats;
import com.vd.model.PlayRequest;
import com.vd.util.SdkErrorReporter;

public class VideoPlayerBase
{
	private String handlerId=null;
	private String appVersion=null;
	private String siteId=null;
	private String appKey=null;
	private Boolean sent=false;
	protected Player player=null;
	private Context context=null;
	
	public VideoPlayerBase(String handlerId,String appVersion,String siteId,String appKey, PlayRequest videoInfo,Player player,Context context)	
	{
		try
		{
			// A null videoInfo is only logged, and construction continues. The request is not kept
			// on this object; only the Player built by the subclass receives it.
			if(videoInfo==null){
				TextTracer.error("Error","Parameter videoInfo should not be null.");
			}
			this.handlerId = handlerId;
			this.appVersion=appVersion;
			this.siteId = siteId;
			this.appKey=appKey;
			this.player=player;
			this.context=context;
		}
		catch(Exception ex)
		{
			SdkErrorReporter.getInstance().reportError(ex.getMessage());
		}
	}
	
	public void startParsing()
	{
		TextTracer.info("VdTracker", "begin parparing, current video " + player.isParsed());
		try
		{
			if (!player.isParsed())
			{
				player.startParsing();
			}
		}
		catch(Exception ex)
		{
			SdkErrorReporter.getInstance().reportError(ex.getMessage());
		}
	}
	
	public void finishParsing(Boolean success,MediaStats metaInfo)
	{
		// A null stats object returns before the player is touched, so the player stays unparsed
		// rather than being cancelled.
		if(metaInfo==null){
			TextTracer.error("Error","generalEndPerparing's parameter:MetaInfo should not be null.");
			return ;
		}
		try
		{
			if (!player.isParsed()) {
				// Success attaches the stats and then finishes parsing, while failure cancels
				// parsing without attaching any stats.
				if(success) {
					player.setMetaInfo(metaInfo);
					player.finishParsing();
				}
				else {
					player.cancelParsing();
				}
			}else{
				return ;
			}
		}
		catch(Exception ex)
		{
			SdkErrorReporter.getInstance().reportError(ex.getMessage());
		}
	}
	
	public void updateState(String state)
	{
		try
		{
			this.player.updateState(state);
		}
		catch(Exception ex)
		{
			SdkErrorReporter.getInstance().reportError(ex.getMessage());
		}
	}
	
	public void setTracking(boolean tracking)
	{
		try
		{
			this.player.setTracking(tracking);
		}
		catch(Exception ex)
		{
			SdkErrorReporter.getInstance().reportError(ex.getMessage());
		}
	}

	/**
	 * Unlike the wrapped calls, any exception thrown here reaches the caller.
	 */
	public void recordAction(String action, Boolean success) {
		this.player.recordAction(action, success);
	}
	
	/**
	 * Ends the play as completed: finishing with true.
	 */
	public void complete()
	{
		try
		{
			this.finish(true);
		}
		catch(Exception ex)
		{
			SdkErrorReporter.getInstance().reportError(ex.getMessage());
		}
	}
	
	public void finish(Boolean finished)
	{
		try
		{
			// sent is set before the calls below run. If unregistering throws, player.finish is
			// skipped and the error is only reported.
			this.sent = true;
			Tracker.getTracker(this.siteId,this.appKey,this.context).unregisterHandler(this.handlerId,this.appVersion,finished);
			this.player.finish(finished);
		}
		catch(Exception ex)
		{
			SdkErrorReporter.getInstance().reportError(ex.getMessage());
		}
	}

	/**
	 * Also unwrapped, so any exception from the player goes to the caller.
	 */
	public void setReferer(String referer) {
		this.player.setReferer(referer);
	}
	
}
