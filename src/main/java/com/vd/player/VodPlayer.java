/*
 * On-demand wrapper that builds a Player tagged "vopl" from a RatioProgressSource and logs an info
 * line when it is created. finishVodParsing only narrows finishParsing to VodStats, and
 * updateState passes straight through.
 */
package com.vd.player;

import android.content.Context;

import com.galsadex.core.monitor.Player;
import com.vd.log.TextTracer;
import com.vd.model.PlayRequest;
import com.vd.model.VodStats;
import com.vd.progress.RatioProgressSource;

public class VodPlayer extends VideoPlayerBase
{
	
	public VodPlayer(String handlerId,String siteId,String appKey,PlayRequest videoInfo,RatioProgressSource progress,Context context)
	{
		super(handlerId,null,siteId,appKey,videoInfo,new Player(handlerId,null,siteId,appKey,videoInfo,progress,"vopl",context),context);
		TextTracer.info("VdTracker", "vod play");
	}
	
	public void finishVodParsing(Boolean success,VodStats metaInfo)
	{
		super.finishParsing(success,metaInfo);
	}
	
	@Override
	public void updateState(String state)
	{
		super.updateState(state);
	}	
}
